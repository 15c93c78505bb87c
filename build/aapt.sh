#!/bin/bash
# Links the app's resources with those of the unpacked libraries (target/aar/*/res) using Debian's aapt:
# writes R for the app and for every library package (target/generated-sources/r) and the resource APK that
# Robolectric loads (target/resources.ap_).
set -e
args=() packages=()
for lib in target/aar/*/; do
  [ "$(basename "$lib")" = monitor ] && continue
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
