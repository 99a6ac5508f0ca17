#!/bin/bash
# Puts the unpacked AARs' classes into target/classes and compiles the resources with Debian's aapt,
# which writes R.java for the app and each library package and the binary resources target/app.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar
pkgs=""
for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar)
    if [ ! -f "$T/aar/$n/.prepared" ] || [ "$f" -nt "$T/aar/$n/.prepared" ]; then
        rm -rf "$T/aar/$n"
        unzip -qo "$f" -d "$T/aar/$n"
    fi
done
resdirs=""
for d in $T/aar/*/; do
    name=$(basename "$d")
    if [ ! -f "$d/.prepared" ]; then
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
        if [ -d "$d/res" ]; then
            # aapt2 syntax that Debian's aapt does not read
            find "$d/res" -name '*.xml' -path '*values*' -exec perl -pi -e \
                's/^\s*<attr name="android:lStar"\/>\s*$//; s/<id name="([^"]*)"\/>/<item type="id" name="$1"\/>/g;
                 s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g; s/<attr (name="android:[^"]*") format="[^"]*"/<attr $1/g' {} +
            find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
        touch "$d/.prepared"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        resdirs="$resdirs -S $d/res"
        p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        pkgs="$pkgs:$p"
    fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res $resdirs -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${pkgs#:}" -F $T/app.ap_
