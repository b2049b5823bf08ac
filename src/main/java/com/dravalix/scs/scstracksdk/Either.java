/*
 * Two-case value type: a value is held either as Left or as Right, and the private constructor
 * means these two nested classes are the only subclasses. Callers test isLeft to tell the cases
 * apart. Only Right exposes its value through a getter. Both cases compare and hash by the value
 * they hold.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public abstract class Either<L, R> {
    private Either() {
    }

    /**
     * Any instance that is not a Left is a Right, since no other subclass can exist.
     */
    public final boolean isLeft() {
        return (this instanceof Left);
    }

    public static final class Left<L> extends Either {
        private final L value;

        public Left(L value) {
            super();
            this.value = value;
        }

        @Override
        public boolean equals(Object object) {
            // Equal to itself, or to another Left whose value matches by null-safe equals; a Right
            // holding the same value is never equal.
            if (this != object) {
                if (object instanceof Left) {
                    Left<?> other = (Left<?>) object;
                    if (Intrinsics.areEqual(this.value, other.value)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            L value = this.value;
            // A null value hashes to 0, consistent with equals, under which two Lefts holding null
            // are equal.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Left(a=" + this.value + ")";
        }
    }

    /**
     * Right case carrying a value of any type.
     */
    public static final class Right<R> extends Either {
        private final R value;

        public Right(R value) {
            super();
            this.value = value;
        }

        /**
         * Override equals, so that instance of Right with differing values of b are not
         * 'equal'.
         */
        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof Right) {
                    Right<?> other = (Right<?>) object;
                    if (Intrinsics.areEqual(this.value, other.value)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same rule as Left: the value's hash, or 0 for null, so equal Rights share a hash.
            R r = this.value;
            return r != null ? r.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Right(b=" + this.value + ")";
        }

        public final R getValue() {
            return this.value;
        }
    }

}
