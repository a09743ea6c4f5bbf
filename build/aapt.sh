#!/bin/bash
# Unzips the classes of every aar into target/classes and packs the app's and the aars' resources with Debian's aapt2
# (aapt 1 stops with "First type is not attr!" when public.xml pins another type at 0x01, as app/R.java does: anim=0x7f01).
set -e
cd "$(dirname "$0")/.."
T=target; C=$T/aapt2
mkdir -p $T/classes $T/generated-sources/r $C
R=(); P=()
for f in $T/aar/*.aar; do d=$T/aar/$(basename $f .aar); [ -d $d ] && continue; unzip -qo $f -d $d; done
for d in $T/aar/*/; do
  # an aar whose classes.jar holds only META-INF leaves unzip with 11 (nothing to extract)
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; fi
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  # the pre-AndroidX support aars (for slidinguppanel) give classes only: their resources repeat AndroidX's
  case "$d" in */com.android.support.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then
    z=$C/$(basename $d).zip; [ -f $z ] || aapt2 compile --dir $d/res -o $z; R+=(-R $z)
  fi
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt2 compile --dir src/main/res -o $C/app.zip
aapt2 link -o $T/resources.ap_ --manifest src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${R[@]}" $C/app.zip --auto-add-overlay -A src/main/assets --java $T/generated-sources/r --non-final-ids \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
# the app's own R.java stays in the tree; drop the copy aapt2 wrote for the manifest's package
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -f $T/generated-sources/r/${APP//.//}/R.java
