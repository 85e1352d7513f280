package com.fenbetor.lib.system.firebase.firestore
