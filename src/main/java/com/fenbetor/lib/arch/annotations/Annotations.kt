package com.fenbetor.lib.arch.annotations
