#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. syncs src/main/java, less the files named in build/excluded-sources.txt, into target/src;
#  2. puts the classes of the unpacked AARs (target/aar) into target/classes;
#  3. runs Debian's aapt over src/main/res and the AARs' res/ to make R and the resource package
#     that Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
target="$root/target"
src="$root/src/main/java"
out="$target/src"
mkdir -p "$out" "$target/classes"

# 1. sources
#    and stubs/, less the start command (stubs/start: test scope), into target/stubs
python3 - "$src" "$out" "$root/build/excluded-sources.txt" "$root/stubs" "$target/stubs" <<'PY'
import os, shutil, sys
def sync(src, out, excluded):
    wanted = set()
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel not in excluded and not any(rel.startswith(e) for e in excluded if e.endswith("/")):
                wanted.add(rel)
    os.makedirs(out, exist_ok=True)
    for d, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), out)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    for rel in wanted:
        s, o = os.path.join(src, rel), os.path.join(out, rel)
        if not os.path.exists(o) or os.path.getmtime(o) < os.path.getmtime(s) or os.path.getsize(o) != os.path.getsize(s):
            os.makedirs(os.path.dirname(o), exist_ok=True)
            shutil.copy2(s, o)

src, out, listing, stubs, stubs_out = sys.argv[1:6]
excluded = set()
if os.path.exists(listing):
    for line in open(listing):
        line = line.strip()
        if line and not line.startswith("#"):
            excluded.add(line)
sync(src, out, excluded)
sync(stubs, stubs_out, {"start/"})
PY

# 2. AARs (copied to target/aar by maven-dependency-plugin): unpacked, their classes into
#    target/classes (for javac and the tests) and into target/aars.jar (for kotlinc)
for aar in "$target"/aar/*.aar; do
  dir="${aar%.aar}"
  [ -d "$dir" ] && continue
  unzip -qo "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$target/classes" -x "META-INF/*" || true; }
  done
done
ls "$target"/aar/*.aar > "$target/aar/list.new"
if ! cmp -s "$target/aar/list.new" "$target/aar/list"; then rm -f "$target/aars.jar"; fi
mv "$target/aar/list.new" "$target/aar/list"
if [ ! -f "$target/aars.jar" ]; then
  python3 - "$target" <<'PY'
import glob, os, sys, zipfile
target = sys.argv[1]
seen = set()
with zipfile.ZipFile(os.path.join(target, "aars.jar"), "w", zipfile.ZIP_DEFLATED) as out:
    for jar in sorted(glob.glob(target + "/aar/*/classes.jar") + glob.glob(target + "/aar/*/libs/*.jar")):
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                # .kotlin_module files let kotlinc find the top-level functions of Kotlin AARs
                if (name.endswith(".class") or name.endswith(".kotlin_module")) and name not in seen:
                    seen.add(name)
                    out.writestr(name, z.read(name))
PY
fi

# 2b. android-all marks its methods with nullability annotations that the SDK 28 android.jar of the
#     code's era did not carry; kotlinc 1.3 enforces them (findViewById(...).x stops compiling).
#     target/android-all-compile.jar holds the classes that carry them, with the annotations renamed
#     so that kotlinc ignores them; it comes before android-all on kotlinc's classpath only.
if [ ! -f "$target/android-all-compile.jar" ]; then
  python3 - "$target" "$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar" <<'PY'
import sys, zipfile, os
target, jar = sys.argv[1:3]
marks = [(b"/annotation/Nullable;", b"/annotatioX/Nullable;"), (b"/annotation/NonNull;", b"/annotatioX/NonNull;"),
         (b"Ljavax/annotation/Nonnull;", b"Ljavax/annotatioX/Nonnull;")]
tmp = os.path.join(target, "android-all-compile.jar.tmp")
with zipfile.ZipFile(jar) as z, zipfile.ZipFile(tmp, "w", zipfile.ZIP_DEFLATED) as out:
    classes = [n for n in z.namelist() if n.endswith(".class")]
    patched = {}
    for name in classes:
        original = z.read(name)
        data = original
        for old, new in marks:
            data = data.replace(old, new)
        if data != original:
            patched[name] = data
    # kotlinc looks for nested classes beside their outer class: a patched class takes its family
    families = {n[:-6].split("$")[0] for n in patched}
    for name in classes:
        if name[:-6].split("$")[0] in families:
            out.writestr(name, patched.get(name) or z.read(name))
os.rename(tmp, os.path.join(target, "android-all-compile.jar"))
PY
fi

# 3. resources
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
r_before="$(md5sum < "$gen"/com/fenbetor/fenbetor/R.java 2>/dev/null || true)"
rm -rf "$gen" && mkdir -p "$gen"
res_args=(-S "$root/src/main/res")
packages=()
for manifest in "$target"/aar/*/AndroidManifest.xml; do
  dir="$(dirname "$manifest")"
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)"
  # androidx.work.ktx keeps its committed R.java
  if [ -n "$pkg" ] && [ "$pkg" != "androidx.work.ktx" ]; then packages+=("$pkg"); fi
  # androidx libraries (WorkManager's and Robolectric's own) repeat the support library's
  # resources in other formats: only WorkManager's own are taken
  case "$(basename "$dir")" in androidx.*) case "$(basename "$dir")" in androidx.work.*) ;; *) continue ;; esac ;; esac
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
done
extra="$(IFS=:; echo "${packages[*]}")"
mkdir -p "$root/src/main/assets"
# the app's assets and the AARs' (threetenabp's time zone data among them), merged
assets="$target/merged-assets"
rm -rf "$assets" && mkdir -p "$assets"
for dir in "$target"/aar/*/assets; do [ -d "$dir" ] && cp -r "$dir"/. "$assets"/; done
cp -r "$root/src/main/assets"/. "$assets"/
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  -A "$assets" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"
# the classes inline R's ids: when they change, kotlinc compiles everything again, not incrementally
if [ "$(md5sum < "$gen"/com/fenbetor/fenbetor/R.java)" != "$r_before" ]; then rm -rf "$target/kotlin-ic"; fi
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.fenbetor.fenbetor
PROPS
