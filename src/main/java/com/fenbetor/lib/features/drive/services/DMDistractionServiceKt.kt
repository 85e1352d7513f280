package com.fenbetor.lib.features.drive.services
