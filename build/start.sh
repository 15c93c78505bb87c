#!/bin/bash
# Starts the launcher on Robolectric as the system would (or the activity class given as $1) and prints its screen.
cd "$(dirname "$0")/.." && mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dactivity="$1" 2>&1 \
  | grep -v -E '^\[Robolectric\] WARN|^\[INFO\]'
