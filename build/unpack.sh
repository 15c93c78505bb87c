#!/bin/bash
# Unpacks each AAR in $1 into $1/NAME (without the version) and adapts its resources to Debian's aapt (v1):
# <id name="x"/> in values files becomes <item type="id" name="x"/>, and material's clock and time-picker
# layouts, which need constraintlayout, are left out.
set -e
cd "$1"
for aar in *.aar; do
  name=$(echo "${aar%.aar}" | sed -E 's/-[0-9][0-9.]*$//')
  [ -f "$name/classes.jar" ] && [ "$name/classes.jar" -nt "$aar" ] && continue
  rm -rf "$name" && mkdir "$name" && unzip -q -o "$aar" -d "$name"
  if [ -d "$name/res" ]; then
    find "$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    rm -f "$name"/res/layout*/material_clock* "$name"/res/layout*/material_*time* "$name"/res/layout*/material_radial*
  fi
done
