#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources (pom.xml, exec-maven-plugin).

1. Stages the sources: every file under src/main/java that is not on build/left-out.txt is linked
   into target/staged/java, which both compilers read.
2. Puts the classes of each AAR that Maven copied into target/aars on the class path
   (unzipped into target/classes) and prepares a copy of its resources that Debian's aapt can read.
   An AAR made for the old Support Library (android.support.*) is first rewritten to AndroidX by
   Google's jetifier (build/Jetify.java, with the jars Maven copied into target/jetifier), and its
   rewritten copy in target/aars-jetified is used instead.
3. Links src/main/res with the libraries' resources against the framework of
   /usr/share/android-framework-res/framework-res.apk: target/resources.ap_, the R classes of the
   project's packages, and each library's own R class written from its R.txt with the final ids.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds the manifest
   and the linked resources.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
TARGET = os.path.join(ROOT, "target")
STAGED = os.path.join(TARGET, "staged", "java")
AARS = os.path.join(TARGET, "aars")
AAR_X = os.path.join(TARGET, "aar-x")
JETIFIED = os.path.join(TARGET, "aars-jetified")
CLASSES = os.path.join(TARGET, "classes")
R_OUT = os.path.join(TARGET, "generated-sources", "r")
SYMBOLS = os.path.join(TARGET, "aapt-symbols")
APK = os.path.join(TARGET, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

APP_PACKAGE = "com.ixtavan.live"
# The project's other packages that import an R of their own; each gets the app's R.
# (com.baijiayun.bjyutils and com.baijiahulian.common.permission hold their R.java in the tree.)
EXTRA_PACKAGES = [
    "com.baijiahulian.android.base",
    "com.baijiahulian.liveplayer",
    "com.baijiayun.groupclassui",
    "com.baijiayun.live.ui",
    "com.baijiayun.livebase",
    "com.baijiayun.livecore",
    "com.baijiayun.liveshow.ui",
    "com.baijiayun.liveuibase",
    "com.baijiayun.liveuiee",
    "com.baijiayun.videoplayer.core",
    "com.baijiayun.videoplayer.ui",
    "org.jaltavia",
]


def left_out():
    """The paths on build/left-out.txt, relative to src/main/java."""
    paths = set()
    with open(os.path.join(ROOT, "build", "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                paths.add(line)
    return paths


def stage_sources():
    skip = left_out()
    missing = sorted(p for p in skip if not os.path.isfile(os.path.join(SRC, p)))
    if missing:
        sys.exit("build/left-out.txt names files that are not in src/main/java: " + ", ".join(missing))
    shutil.rmtree(STAGED, ignore_errors=True)
    for folder, _, files in os.walk(SRC):
        rel_folder = os.path.relpath(folder, SRC)
        for name in files:
            rel = os.path.normpath(os.path.join(rel_folder, name))
            if rel in skip:
                continue
            dest = os.path.join(STAGED, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            try:
                os.link(os.path.join(folder, name), dest)
            except OSError:
                shutil.copy2(os.path.join(folder, name), dest)


def unzip_classes(jar, dest):
    """Unzips a library jar into dest; returns the names it wrote."""
    names = []
    with zipfile.ZipFile(jar) as z:
        for entry in z.infolist():
            name = entry.filename
            if entry.is_dir() or name.endswith("module-info.class") or re.match(
                    r"META-INF/[^/]+\.(SF|RSA|DSA|EC)$", name):
                continue
            z.extract(entry, dest)
            names.append(name)
    return names


def clear_project_classes():
    """target/classes holds the AAR classes (each .aar-* marker lists what it wrote) and the
    project's own: the latter go before each build, so that a class of a file that has gone on
    build/left-out.txt (or was deleted) can't linger and let its users compile."""
    if not os.path.isdir(CLASSES):
        return
    keep = set()
    for name in os.listdir(CLASSES):
        if name.startswith(".aar-"):
            with open(os.path.join(CLASSES, name), encoding="utf-8") as f:
                keep.update(line.rstrip("\n") for line in f)
    for folder, _, files in os.walk(CLASSES):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), CLASSES).replace(os.sep, "/")
            if not name.startswith(".aar-") and rel not in keep:
                os.remove(os.path.join(folder, name))


def needs_jetifier(aar):
    """True when the AAR's classes name a Support Library class (android.support.*) that they don't
    hold themselves (AndroidX core holds a few classes of that name of its own)."""
    own, refs = set(), set()
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or re.match(r"libs/[^/]+\.jar$", name):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.namelist():
                        if entry.endswith(".class"):
                            own.add(entry[:-6])
                            refs.update(re.findall(rb"android/support/[\w/$]+", jar.read(entry)))
    return any(ref.decode() not in own for ref in refs)


def jetify():
    """Rewrites the AARs that need it to AndroidX; returns {AAR file name: its rewritten copy}."""
    todo, done = [], {}
    for aar in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        src, out = os.path.join(AARS, aar), os.path.join(JETIFIED, aar)
        if aar.endswith(".aar") and needs_jetifier(src):
            done[aar] = out
            if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(src):
                todo += [src, out]
    if todo:
        os.makedirs(JETIFIED, exist_ok=True)
        subprocess.run(["java", "-cp", os.path.join(TARGET, "jetifier", "*"),
                        os.path.join(ROOT, "build", "Jetify.java")] + todo, check=True)
    return done


def extract_aars(jetified):
    """Returns [(folder, package)] for each AAR, in a stable order."""
    libs = []
    for aar in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not aar.endswith(".aar"):
            continue
        stem = aar[:-4]
        folder = os.path.join(AAR_X, stem)
        marker = os.path.join(folder, ".done")
        src = jetified.get(aar, os.path.join(AARS, aar))
        class_marker = os.path.join(CLASSES, ".aar-" + stem)
        if not os.path.exists(marker) or os.path.getmtime(marker) < os.path.getmtime(src):
            shutil.rmtree(folder, ignore_errors=True)
            if os.path.exists(class_marker):
                os.remove(class_marker)
            with zipfile.ZipFile(src) as z:
                z.extractall(folder)
            patch_resources(os.path.join(folder, "res"))
            open(marker, "w").close()
        if not os.path.exists(class_marker) or os.path.getsize(class_marker) == 0:
            jars = [os.path.join(folder, "classes.jar")]
            libs_dir = os.path.join(folder, "libs")
            if os.path.isdir(libs_dir):
                jars += [os.path.join(libs_dir, j) for j in sorted(os.listdir(libs_dir)) if j.endswith(".jar")]
            written = []
            for jar in jars:
                if os.path.isfile(jar):
                    written += unzip_classes(jar, CLASSES)
            os.makedirs(CLASSES, exist_ok=True)
            with open(class_marker, "w", encoding="utf-8") as f:
                f.write("".join(n + "\n" for n in written))
        package = None
        manifest = os.path.join(folder, "AndroidManifest.xml")
        if os.path.isfile(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            package = m.group(1) if m else None
        libs.append((folder, package))
    return libs


def patch_resources(res):
    """Rewrites what this aapt (API 29) can't read in a library's resources."""
    if not os.path.isdir(res):
        return
    for sub in os.listdir(res):
        m = re.search(r"-v(\d+)$", sub)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, sub))
    for folder, _, files in os.walk(res):
        if not os.path.basename(folder).startswith("values"):
            continue
        for name in files:
            path = os.path.join(folder, name)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                         lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def write_ids(res_dirs):
    """One values folder declaring every id that a layout or menu names, so that an id used before
    its @+id declaration (or only with @id) still links."""
    ids = set()
    for res in res_dirs:
        for folder, _, files in os.walk(res):
            if os.path.basename(folder).startswith("values"):
                continue
            for name in files:
                if name.endswith(".xml"):
                    text = open(os.path.join(folder, name), encoding="utf-8", errors="replace").read()
                    ids.update(re.findall(r'"@\+?id/([A-Za-z0-9_.]+)"', text))
    folder = os.path.join(TARGET, "res-ids", "values")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for i in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % i)
        f.write("</resources>\n")
    return os.path.dirname(folder)


def run_aapt(libs):
    lib_res = [os.path.join(folder, "res") for folder, _ in libs if os.path.isdir(os.path.join(folder, "res"))]
    app_res = [RES] if os.path.isdir(RES) else []
    ids = write_ids(app_res + lib_res)
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    os.makedirs(SYMBOLS, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", R_OUT, "-F", APK,
           "--output-text-symbols", SYMBOLS, "--extra-packages", ":".join(EXTRA_PACKAGES)]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    for res in app_res + [ids] + lib_res:
        cmd += ["-S", res]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    # aapt documents each styleable at length in every copy of R; the compilers don't need it.
    for folder, _, files in os.walk(R_OUT):
        for name in files:
            path = os.path.join(folder, name)
            text = open(path, encoding="utf-8").read()
            with open(path, "w", encoding="utf-8") as f:
                f.write(re.sub(r"[ \t]*/\*.*?\*/\n?", "", text, flags=re.S))


def parse_symbols(path):
    table = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_library_r(libs):
    final = parse_symbols(os.path.join(SYMBOLS, "R.txt"))
    own = set([APP_PACKAGE] + EXTRA_PACKAGES)
    done = set()
    for folder, package in libs:
        r_txt = os.path.join(folder, "R.txt")
        if not package or package in own or package in done or not os.path.isfile(r_txt):
            continue
        entries = {}
        for (kind, name) in parse_symbols(r_txt):
            if (kind, name) in final:
                entries.setdefault(kind, []).append((name,) + final[(kind, name)])
        if not entries:
            continue
        done.add(package)
        out = ["package %s;" % package, "", "public final class R {"]
        for kind in sorted(entries):
            out.append("  public static final class %s {" % kind)
            for name, java_type, value in sorted(entries[kind]):
                out.append("    public static %s %s = %s;" % (java_type, name, value))
            out.append("  }")
        out.append("}")
        dest = os.path.join(R_OUT, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, "w", encoding="utf-8") as f:
            f.write("\n".join(out) + "\n")


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % APK)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    stage_sources()
    clear_project_classes()
    libs = extract_aars(jetify())
    run_aapt(libs)
    write_library_r(libs)
    write_test_config()


if __name__ == "__main__":
    main()
