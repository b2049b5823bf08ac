/*
 * Value object that describes one upload state: the UploadState2 stage, a description, record and
 * progress counts, a display name, an error message and an error flag. All fields are final and
 * set in the constructor. equals, hashCode and toString cover the same seven fields, so instances
 * with equal fields behave as the same key in hash maps and sets.
 */
package com.dravalix.scs.scstracksdk;

import java.util.Objects;

public final class UploadStateExtensionImpl implements Tag {
	private final UploadState2 uploadState;
	private final String description;
	private final int recordCount;
	private final int progressCount;
	private final String displayName;
	private final String errorMessage;
	private final boolean isError;

	public UploadState2 getUploadState() {
		return this.uploadState;
	}

	public String getDescription() {
		return this.description;
	}

	public int getRecordCount() {
		return this.recordCount;
	}

	public int getProgressCount() {
		return this.progressCount;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public boolean isError() {
		return this.isError;
	}

	public UploadStateExtensionImpl(UploadState2 uploadState, String description, int recordCount, int progressCount, String displayName, String errorMessage, boolean isError) {
		this.uploadState = uploadState;
		this.description = description;
		this.recordCount = recordCount;
		this.progressCount = progressCount;
		this.displayName = displayName;
		this.errorMessage = errorMessage;
		this.isError = isError;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof UploadStateExtensionImpl)) {
			return false;
		}
		UploadStateExtensionImpl that = (UploadStateExtensionImpl) other;
		// Objects.equals treats two nulls as equal, so two instances whose state and strings are
		// all null can still be equal.
		return Objects.equals(getUploadState(), that.getUploadState())
				&& Objects.equals(getDescription(), that.getDescription())
				&& getRecordCount() == that.getRecordCount()
				&& getProgressCount() == that.getProgressCount()
				&& Objects.equals(getDisplayName(), that.getDisplayName())
				&& Objects.equals(getErrorMessage(), that.getErrorMessage())
				&& isError() == that.isError();
	}

	@Override
	public int hashCode() {
		UploadState2 state = getUploadState();
		// Folds the fields into a running value, multiplying by 31 at each step, with 0 for a null
		// field and 1 or 0 for the flag. For example, null state and strings, recordCount 2,
		// progressCount 3 and isError true give 2, then 65, 2015, 62465 and 1936415, plus 1 for
		// 1936416. Large values wrap around on int overflow without harm.
		int result = (state != null ? state.hashCode() : 0) * 31;
		String description = getDescription();
		result = (((result + (description != null ? description.hashCode() : 0)) * 31 + getRecordCount()) * 31 + getProgressCount()) * 31;
		String displayName = getDisplayName();
		result = (result + (displayName != null ? displayName.hashCode() : 0)) * 31;
		String errorMessage = getErrorMessage();
		result = (result + (errorMessage != null ? errorMessage.hashCode() : 0)) * 31;
		return result + (isError() ? 1 : 0);
	}

	@Override
	public String toString() {
		// Prints the fields in constructor order; a null field appears as the text null.
		return "UploadStateExtensionImpl(uploadState=" + getUploadState() + ", description=" + getDescription()
				+ ", recordCount=" + getRecordCount() + ", progressCount=" + getProgressCount()
				+ ", displayName=" + getDisplayName() + ", errorMessage=" + getErrorMessage()
				+ ", isError=" + isError() + ")";
	}
}
