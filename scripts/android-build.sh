#!/bin/sh
# Maven resolves no AAR: this fetches the flat list android-libs.txt, unpacks each jar and each AAR's
# jars onto the class path (the test-only ones onto the test class path) and builds R with aapt.
set -e
T=target
rm -rf $T/libs $T/aar $T/gen
mkdir -p $T/libs $T/aar $T/gen $T/classes/com/android/tools $T/test-classes
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>0</version><dependencies>'
  grep -v '^#' scripts/android-libs.txt | while read g v t as; do for a in $as; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>"
    echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done; done
  echo '</dependencies></project>'; } > $T/libs/pom.xml
mvn -B -q -f $T/libs/pom.xml dependency:copy-dependencies -DoutputDirectory=.
out=$T/classes res="" pkgs=""
while read g v t as; do
  case "$g" in "#") [ "$v" = test ] && out=$T/test-classes; continue;; esac
  for a in $as; do
    f=$T/libs/$a-$v.$t d=$T/aar/$g.$a
    [ $t = aar ] || { unzip -qo $f -d $out; continue; }
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
    if [ -s $d/R.txt ] && [ $out = $T/classes ]; then
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
      [ -d $d/res ] && res="$res -S $d/res"
    fi
  done
done < scripts/android-libs.txt
# aapt (API 29) knows neither <id name=".."/>, android:lStar nor API 31's splash screen attributes
rm -r $T/aar/*/res/values-v31
find $T/aar -path '*/res/values*' -name '*.xml' | xargs sed -i -e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g' -e '/android:lStar/d'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $res --extra-packages "${pkgs#:}" -J $T/gen -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app.ap_" \
  > $T/classes/com/android/tools/test_config.properties
