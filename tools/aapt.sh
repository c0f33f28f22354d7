#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (apt packages aapt, android-framework-res): the R classes
# (target/generated-sources/r, constant ids), the resource apk, and the test config Robolectric reads.
# Maven runs it in generate-sources, after the aar libraries are unpacked into target/aars.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
# R packages the app's code imports (those with a hand-written R.java in the tree are left out)
pkgs=com.oblatia.ecomain:com.oblatia.framework.ui:com.velmefen.seeyou.account:com.oblatia.ecobase:com.jalbeno
pkgs=$pkgs:com.quavolix.wukong:com.oblatia.framework.share:com.braribex:com.talvotix:com.oblatia.framework:com.qiyu
pkgs=$pkgs:com.library:com.quavolix.pullrefresh:com.common:com.oblatia.jet.developer:com.android.update
pkgs=$pkgs:com.oblatia.app.common
# each aar: its res/ and manifest to target/aars/NAME/, its classes (classes.jar, libs/*.jar) into target/classes
python3 - "$t" <<'PY'
import io, os, sys, zipfile
t = sys.argv[1]
for f in sorted(os.listdir(t + '/aars')):
    if not f.endswith('.aar'):
        continue
    d = os.path.join(t, 'aars', f[:-4])
    with zipfile.ZipFile(os.path.join(t, 'aars', f)) as z:
        for n in z.namelist():
            if n.startswith('res/') or n == 'AndroidManifest.xml':
                z.extract(n, d)
            elif n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                    for e in j.namelist():
                        if not e.endswith('/') and not e.startswith('META-INF/'):
                            j.extract(e, t + '/classes')
# Robolectric's aar dependencies (androidx.test): their classes into target/test-classes
for f in sorted(os.listdir(t + '/test-aars')) if os.path.isdir(t + '/test-aars') else []:
    with zipfile.ZipFile(os.path.join(t, 'test-aars', f)) as z, zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as j:
        for e in j.namelist():
            if not e.endswith('/') and not e.startswith('META-INF/'):
                j.extract(e, t + '/test-classes')
PY
res=(-S src/main/res)
for d in "$t"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
# the app's assets (the router's uiInterpreter.conf) go into the resource apk, where Robolectric reads them
[ -d src/main/assets ] && res+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I "$fw" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
# R2 (ButterKnife's copy of R) for the one package that imports it
sed "s/final class R {/final class R2 {/" "$t/generated-sources/r/com/talvotix/R.java" \
  > "$t/generated-sources/r/com/talvotix/R2.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.quasalia
PROPS
