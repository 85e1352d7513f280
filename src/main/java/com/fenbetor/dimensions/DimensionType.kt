package com.fenbetor.dimensions

//============================================================= Double

/**
 * Get the px from a double
 */
val Double.px: Dimension<Double>
    /**
     * Each call goes through the companion, which needs the application component ready first.
     */
    inline get() = Dimension.fromPx(this)

/**
 * Get dp from a double
 */
val Double.dp: Dimension<Double>
    inline get() = Dimension.fromDp(this)

/**
 * Get sp from double
 */
val Double.sp: Dimension<Double>
    inline get() = Dimension.fromSp(this)


//============================================================ Float
/**
 * Get px from a Float
 */
val Float.px: Dimension<Float>
    inline get() = Dimension.fromPx(this)

/**
 * Get dp from a float
 */
val Float.dp: Dimension<Float>
    inline get() = Dimension.fromDp(this)

/**
 * Get sp from a float
 */
val Float.sp: Dimension<Float>
    inline get() = Dimension.fromSp(this)

//============================================================== Integer
/**
 * Get px from an int
 */
val Int.px: Dimension<Int>
    /**
     * The Int and Long forms truncate the converted values; use Float or Double when rounding
     * matters.
     */
    inline get() = Dimension.fromPx(this)

/**
 * Get dp from an int
 */
val Int.dp: Dimension<Int>
    /**
     * Example: 5.dp at density 1.5 gives toPx 7, since 7.5 is truncated.
     */
    inline get() = Dimension.fromDp(this)

/**
 * Get sp from an int
 */
val Int.sp: Dimension<Int>
    inline get() = Dimension.fromSp(this)

//============================================================ Long
/**
 * Get px from a long
 */
val Long.px: Dimension<Long>
    inline get() = Dimension.fromPx(this)

/**
 * Get dp from a long
 */
val Long.dp: Dimension<Long>
    inline get() = Dimension.fromDp(this)

/**
 * Get sp from a long
 */
val Long.sp: Dimension<Long>
    inline get() = Dimension.fromSp(this)
