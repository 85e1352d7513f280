/*
 * Two top-level string constants: a classroom reference key and a reward key.
 */
package com.fenbetor.teacherincentives

const val classroomIdKey = "Class Room Ref"
const val rewardKey = "RequestedReward"
