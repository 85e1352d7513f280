package com.fenbetor.fenbetor.bizcards

import java.util.Random

/**
 * The result lies in start..endInclusive: for 2..5, nextInt(4) + 2 gives 2 to 5.
 */
fun IntRange.random(): Int = Random().nextInt(endInclusive + 1 - start) + start
