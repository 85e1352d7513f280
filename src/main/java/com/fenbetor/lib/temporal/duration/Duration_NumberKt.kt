package com.fenbetor.lib.temporal.duration

/** Calls [Duration] constructor [from] using millisecond sugar */
val Long.ms: Duration
    get() = Duration.from { it.ms = this }

/** Calls [Duration] constructor [from] using seconds sugar */
val Long.seconds: Duration
    get() = Duration.from { it.seconds = this }

/** Calls [Duration] constructor [from] using minutes sugar */
val Long.minutes: Duration
    get() = Duration.from { it.minutes = this }

/** Calls [Duration] constructor [from] using hours sugar */
val Long.hours: Duration
    get() = Duration.from { it.hours = this }

/** Calls [Duration] constructor [from] using days sugar */
val Long.days: Duration
    get() = Duration.from { it.days = this }

/**
 * Number to millisecond sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Int.ms: Duration
    get() = this.toLong().ms

/**
 * Number to seconds sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Int.seconds: Duration
    get() = this.toLong().seconds

/**
 * Number to minutes sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Int.minutes: Duration
    get() = this.toLong().minutes

/**
 * Number to hours sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Int.hours: Duration
    get() = this.toLong().hours

/**
 * Number to days sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Int.days: Duration
    get() = this.toLong().days

/**
 * Number to millisecond sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Float.ms: Duration
    get() = this.toLong().ms

/**
 * Number to seconds sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Float.seconds: Duration
    get() = this.toLong().seconds

/**
 * Number to minutes sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Float.minutes: Duration
    get() = this.toLong().minutes

/**
 * Number to hours sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Float.hours: Duration
    get() = this.toLong().hours

/**
 * Number to days sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Float.days: Duration
    get() = this.toLong().days

/**
 * Number to millisecond sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Double.ms: Duration
    get() = this.toLong().ms

/**
 * Number to seconds sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Double.seconds: Duration
    get() = this.toLong().seconds

/**
 * Number to minutes sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Double.minutes: Duration
    get() = this.toLong().minutes

/**
 * Number to hours sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Double.hours: Duration
    get() = this.toLong().hours

/**
 * Number to days sugar method.
 *
 * @see [Duration.from] to construct from builder instead
 */
val Double.days: Duration
    get() = this.toLong().days
