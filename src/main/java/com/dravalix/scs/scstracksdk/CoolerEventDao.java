/*
 * Declares suspending data-access calls in compiled form, as Java methods that take a Continuation
 * and return Object. They cover queries keyed by a cooler name, a bulk insert that reports an
 * array of longs, a summary timestamp, and the list of all cooler names.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalDateTime;

import java.util.List;

public interface CoolerEventDao extends BaseDao
{

	public Object findEventsByCoolerId(final String productAssetName, Continuation<? super List<RelatedInfoEntity>> continuation);

	public Object countByCoolerId(final String productAssetName, Continuation<? super Integer> continuation);

	public Object insertAll(final List<RelatedInfoEntity> coolerEvents, Continuation<? super long[]> continuation);

	public Object getSummary(Continuation<? super LocalDateTime> continuation);

	public Object getAllCoolerNames(Continuation<? super List<String>> continuation);
}
