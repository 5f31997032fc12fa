// Android glue for a plain Maven build (run by gmavenplus:execute in the initialize phase).
//
// 1. Every <dependency> whose <exclusions> contain */* is an "Android root": its transitive
//    graph is resolved here the way Gradle would (highest version wins, version ranges and
//    POM <dependencyManagement> constraints honoured, type aar/jar taken from each POM's
//    <packaging>), because AndroidX POMs name AAR dependencies without <type>aar</type>.
//    Artifacts that Maven itself resolved (non-root dependencies) are kept as Maven chose them.
// 2. Every AAR (roots' graphs and Maven-resolved ones like androidx.test:monitor) is unpacked
//    to target/aar; its classes.jar (+ libs/*.jar) replaces the .aar on the project's
//    resolved artifacts, so kotlin-maven-plugin, maven-compiler-plugin and surefire see it.
// 3. A minimal manifest merge (app manifest + AAR components/permissions) goes to
//    target/android/AndroidManifest.xml. aapt (Debian's aapt1) compiles src/main/res + every AAR's
//    res/ against framework-res.apk (API 29) plus a generated framework-extra.apk (public framework
//    resources of API 30-35 taken from android-all's android.R, e.g. android:lStar) into
//    target/android/resources.ap_, and writes R.java for the app package and for every AAR package
//    (--extra-packages: AAR bytecode loads e.g. androidx.lifecycle.runtime.R$id at run time) to
//    target/generated-sources/android-r, which becomes a compile source root.
// 4. target/test-classes/com/android/tools/test_config.properties points Robolectric at the
//    merged manifest, the resource apk and the R package (binary resources, the default mode).
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

long t0 = System.currentTimeMillis()
def props = project.properties
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File androidOut = new File(target, 'android')
File rGen = new File(target, 'generated-sources/android-r')
File manifest = new File(base, props.getProperty('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(base, props.getProperty('android.res', 'src/main/res'))
String aapt = props.getProperty('android.aapt', 'aapt')
String frameworkRes = props.getProperty('android.framework.res', '/usr/share/android-framework-res/framework-res.apk')

// ---------- 0. the sources in the build: src/main/java and the stand-ins in stubs/src ----------
project.compileSourceRoots.clear()
project.addCompileSourceRoot(new File(base, 'src/main/java').path)
project.addCompileSourceRoot(new File(base, 'stubs/src').path)

if (!new File(frameworkRes).isFile() || !System.getenv('PATH').split(File.pathSeparator).any { new File(it, aapt).canExecute() } && !new File(aapt).canExecute())
    throw new IllegalStateException("needs Debian's aapt and ${frameworkRes}: run build-tools/install-deps.sh (apt-get install aapt android-framework-res)")

RepositorySystem system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

def ver = { String v -> new ComparableVersion(v) }
def lowerBound = { String v ->
    if (v.startsWith('[') || v.startsWith('(')) {
        def parts = v.substring(1, v.length() - 1).split(',', -1)
        return parts[0].trim() ?: parts[-1].trim()
    }
    v
}
def aether = { String g, String a, String ext, String v -> new org.eclipse.aether.artifact.DefaultArtifact(g, a, '', ext, v) }
def resolveFile = { String g, String a, String ext, String v ->
    system.resolveArtifact(repoSession, new ArtifactRequest(aether(g, a, ext, v), repos, 'android')).artifact.file
}
def poms = [:]          // ga:v -> pom File, or null when the registry does not serve that version
def pomOf = { String ga, String v ->
    def key = ga + ':' + v
    if (!poms.containsKey(key)) {
        def (g, a) = ga.split(':')
        try { poms[key] = resolveFile(g, a, 'pom', v) }
        catch (org.eclipse.aether.resolution.ArtifactResolutionException e) { poms[key] = null }
    }
    poms[key]
}
def descriptors = [:]
def descriptor = { String ga, String v ->
    def key = ga + ':' + v
    if (!descriptors.containsKey(key)) {
        def (g, a) = ga.split(':')
        // Maven's session policy turns a missing POM into an empty descriptor, so check the POM first
        descriptors[key] = pomOf(ga, v) == null ? null :
            system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(aether(g, a, 'pom', v), repos, 'android'))
    }
    descriptors[key]
}
def packaging = { String ga, String v ->
    def m = (pomOf(ga, v).text =~ /(?s)<packaging>\s*([^<\s]+)\s*<\/packaging>/)
    m.find() ? m.group(1) : 'jar'
}
def gaOf = { it.groupId + ':' + it.artifactId }
def isWildcardExcluded = { d -> d.exclusions.any { it.groupId == '*' && it.artifactId == '*' } }

// ---------- 1. resolve the Android roots' graphs ----------
def managed = [:]
project.dependencyManagement?.dependencies?.each { managed[gaOf(it)] = it.version }
def roots = project.dependencies.findAll(isWildcardExcluded)
def rootGas = roots.collect(gaOf) as Set
def mavenArtifacts = new LinkedHashSet(project.artifacts)
def pinned = [:]   // ga -> maven artifact (not a root)
mavenArtifacts.each { if (!(gaOf(it) in rootGas)) pinned[gaOf(it)] = it }

def selected = [:]
roots.each { selected[gaOf(it)] = managed[gaOf(it)] ?: it.version }
def reach = [:]          // ga -> 'compile' | 'test' (closure of the roots, in visiting order)
def pinnedReach = [:]
def missing = [:]
def lowerPins = [:]
boolean changed = true
int rounds = 0
while (changed) {
    changed = false
    rounds++
    reach = new LinkedHashMap()
    pinnedReach = [:]
    missing = [:]
    for (String sc : ['compile', 'test']) {
        def queue = new ArrayDeque()
        roots.findAll { (it.scope == 'test') == (sc == 'test') }.each { queue.add([gaOf(it), [] as Set]) }
        while (!queue.isEmpty()) {
            def (ga, excl) = queue.poll()
            if (reach.containsKey(ga)) continue
            reach[ga] = sc
            def res = descriptor(ga, selected[ga])
            if (res == null) { missing[ga] = selected[ga]; continue }
            res.managedDependencies.each { md ->   // Gradle constraints (e.g. AndroidX group alignment)
                def mga = gaOf(md.artifact)
                if (selected.containsKey(mga) && !managed[mga] && !pinned[mga]) {
                    def mv = lowerBound(md.artifact.version)
                    if (ver(mv) > ver(selected[mga])) { selected[mga] = mv; changed = true }
                }
            }
            res.dependencies.each { d ->
                if (d.optional || !(d.scope in ['compile', 'runtime', ''])) return
                def dga = gaOf(d.artifact)
                if (dga in excl || (d.artifact.groupId + ':*') in excl) return
                if (pinned.containsKey(dga)) {
                    if (pinnedReach[dga] != 'compile') pinnedReach[dga] = sc
                    def want = lowerBound(d.artifact.version)
                    if (ver(want) > ver(pinned[dga].version)) lowerPins[dga] = "${pinned[dga].version} (Maven) < ${want} (wanted by ${ga})"
                    return
                }
                def dv = managed[dga] ?: lowerBound(d.artifact.version)
                if (!selected.containsKey(dga) || (!managed[dga] && ver(dv) > ver(selected[dga]))) { selected[dga] = dv; changed = true }
                def childExcl = excl + d.exclusions.collect { it.groupId + ':' + it.artifactId }
                queue.add([dga, childExcl])
            }
        }
    }
    if (rounds > 50) throw new IllegalStateException('Android dependency resolution does not converge')
}
lowerPins.each { k, v -> log.warn("android: ${k} ${v}") }
if (missing) throw new IllegalStateException('Android dependencies not served at the selected version; pin a served version in <dependencyManagement>: ' + missing)

// ---------- 2. unpack AARs, put classes.jar on the class paths ----------
def handler = new DefaultArtifactHandler('jar')
handler.setAddedToClasspath(true)
handler.setLanguage('java')
def aars = []   // [ga, version, dir, scope]
// Debian's aapt is aapt1 (Android 10): rewrite the few newer constructs AAR resources use.
def fixRes = { File res ->
    def macros = [:]
    res.listFiles()?.findAll { it.directory && it.name.startsWith('values') }?.each { d ->
        d.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
            def t = f.getText('UTF-8')
            def n = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')   // framework attrs take no format
                     .replaceAll(/<dimen\s+name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
            (n =~ /<macro\s+name="([^"]+)">([^<]*)<\/macro>/).each { m, k, v -> macros[k] = v.trim() }
            n = n.replaceAll(/\s*<macro\s+name="[^"]+">[^<]*<\/macro>/, '')
            if (n != t) f.setText(n, 'UTF-8')
        }
    }
    // aapt1 has no <macro>: put each macro's value where it is referenced; and it wants @+id on an id's first use
    if (res.isDirectory()) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        def n = t.replaceAll(/@macro\/(\w+)/) { all, k -> macros[k] ?: all }
        if (!f.parentFile.name.startsWith('values')) n = n.replace('="@id/', '="@+id/')
        if (n != t) f.setText(n, 'UTF-8')
    }
}
def unpack = { String ga, String v, File aar ->
    def dir = new File(aarRoot, ga.replace(':', '/') + '/' + v)
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < aar.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory) return
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { out.bytes = it.bytes }
            }
        }
        fixRes(new File(dir, 'res'))
        stamp.text = aar.path
    }
    dir
}
def hasClasses = { File jar -> new ZipFile(jar).withCloseable { z -> z.entries().any { it.name.endsWith('.class') } } }
def classpathEntries = { String ga, String v, String scope, File dir ->
    def (g, a) = ga.split(':')
    def out = []
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) out << [null, classes]
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { out << ['libs-' + it.name.replace('.jar', ''), it] }
    out.collect { cl, f ->
        def art = new DefaultArtifact(g, a, v, scope, 'jar', cl, handler)
        art.file = f
        art
    }
}

def result = new LinkedHashSet()
mavenArtifacts.each { art ->
    def ga = gaOf(art)
    if (ga in rootGas) return
    if (pinnedReach[ga] == 'compile' && art.scope == 'test') art.scope = 'compile'
    if (art.type == 'aar') {
        def dir = unpack(ga, art.version, art.file)
        aars << [ga, art.version, dir, art.scope]
        result.addAll(classpathEntries(ga, art.version, art.scope, dir))
    } else {
        result << art
    }
}
def log2 = []
reach.each { ga, sc ->
    def v = selected[ga]
    def (g, a) = ga.split(':')
    def pk = packaging(ga, v)
    if (pk == 'pom') return
    if (pk == 'aar') {
        def dir = unpack(ga, v, resolveFile(g, a, 'aar', v))
        aars << [ga, v, dir, sc]
        result.addAll(classpathEntries(ga, v, sc, dir))
    } else {
        File jar = resolveFile(g, a, 'jar', v)
        if (!hasClasses(jar)) return   // Kotlin Multiplatform metadata jars of KMP "root" modules
        def art = new DefaultArtifact(g, a, v, sc, 'jar', null, handler)
        art.file = jar
        result << art
    }
    log2 << "${ga}:${v}:${pk}:${sc}"
}
project.setResolvedArtifacts(result)
androidOut.mkdirs()
new File(androidOut, 'android-dependencies.txt').text = log2.join('\n') + '\n'
new File(androidOut, 'classpath.txt').text = result.collect { "${it.groupId}:${it.artifactId}:${it.version}:${it.scope} ${it.file}" }.join('\n') + '\n'

// ---------- 3. aapt: resource apk + R.java ----------
def pkgOf = { File m ->
    def mm = (m.text =~ /(?s)<manifest[^>]*?\spackage\s*=\s*"([^"]+)"/)
    mm.find() ? mm.group(1) : null
}
String appPkg = pkgOf(manifest)
def libRes = []
def libPkgs = new LinkedHashSet()
aars.each { ga, v, dir, sc ->
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) libRes << res
    def m = new File(dir, 'AndroidManifest.xml')
    def p = m.exists() ? pkgOf(m) : null
    if (p && p != appPkg) libPkgs << p
}
rGen.deleteDir(); rGen.mkdirs(); androidOut.mkdirs()

// Debian's framework-res.apk is Android 10 (API 29); AAR resources reference newer framework
// resources (e.g. android:lStar, API 31). Build a small extension package 0x01 holding the public
// framework resources that android-all has and framework-res.apk lacks, at their real ids.
def run = { List c ->
    def p = new ProcessBuilder(c.collect { it.toString() }).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new IllegalStateException("failed: ${c.join(' ')}\n${out}")
    out
}
File androidAll = mavenArtifacts.find { gaOf(it) == 'org.robolectric:android-all' }?.file
File fwExtra = new File(androidOut, 'framework-extra.apk')
if (androidAll && (!fwExtra.exists() || fwExtra.lastModified() < androidAll.lastModified())) {
    def fwKnown = [] as Set
    (run([aapt, 'dump', 'resources', frameworkRes]) =~ /spec resource 0x[0-9a-f]{8} android:(\w+)\/([^:\s]+):/).each { m, t, n -> fwKnown << t + '/' + n }
    def defs = [
        attr   : { n -> "<attr name=\"$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>" },
        color  : { n -> "<color name=\"$n\">#ff000000</color>" },
        dimen  : { n -> "<dimen name=\"$n\">0dp</dimen>" },
        string : { n -> "<string name=\"$n\">$n</string>" },
        bool   : { n -> "<bool name=\"$n\">false</bool>" },
        integer: { n -> "<integer name=\"$n\">0</integer>" },
        id     : { n -> "<item type=\"id\" name=\"$n\"/>" },
    ]
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def xml = new StringBuilder('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    int added = 0
    defs.each { type, mk ->
        Class c = Class.forName('android.R$' + type, true, cl)
        def fields = c.declaredFields.findAll { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == int.class }
        // aapt1 wants one type id per type: skip finalized "staged" ids that live in another type id
        def typeId = fields.collect { (it.getInt(null) >> 16) & 0xff }.countBy { it }.max { it.value }?.key
        fields.each { f ->
            if (!fwKnown.contains(type + '/' + f.name) && ((f.getInt(null) >> 16) & 0xff) == typeId) {
                xml << '  ' << mk(f.name) << '\n'
                xml << "  <public type=\"$type\" name=\"${f.name}\" id=\"0x${Integer.toHexString(f.getInt(null))}\"/>\n"
                added++
            }
        }
    }
    xml << '</resources>\n'
    File fwDir = new File(androidOut, 'framework-extra')
    fwDir.deleteDir()
    new File(fwDir, 'res/values').mkdirs()
    new File(fwDir, 'res/values/public.xml').text = xml.toString()
    new File(fwDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    run([aapt, 'package', '-f', '-x', '-M', new File(fwDir, 'AndroidManifest.xml'), '-S', new File(fwDir, 'res'), '-F', fwExtra])
    log.info("android: framework-extra.apk with ${added} public framework resources newer than framework-res.apk")
}
// Minimal manifest merge (what Robolectric reads): the app manifest plus the components and
// permissions that AAR manifests declare (e.g. ui-test-manifest's ComponentActivity for
// createComposeRule(), androidx.startup's InitializationProvider with every AAR's initializer).
def ANDROID = 'http://schemas.android.com/apk/res/android'
def TOOLS = 'http://schemas.android.com/tools'
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def parseXml = { String text -> dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes('UTF-8'))) }
def elements = { node, String tag = null -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE && (tag == null || it.tagName == tag) } }
def fullName = { el, String pkg ->
    def n = el.getAttributeNS(ANDROID, 'name')
    n.startsWith('.') ? pkg + n : (n.contains('.') ? n : pkg + '.' + n)
}
def stripTools = { el ->
    def walk
    walk = { e ->
        def attrs = e.attributes
        (0..<attrs.length).collect { attrs.item(it) }.findAll { it.namespaceURI == TOOLS }.each { e.removeAttributeNode(it) }
        elements(e).each { walk(it) }
    }
    walk(el)
}
def appDoc = parseXml(manifest.getText('UTF-8').replace('${applicationId}', appPkg))
def appRoot = appDoc.documentElement
def application = elements(appRoot, 'application')[0] ?: appRoot.appendChild(appDoc.createElement('application'))
def components = ['activity', 'activity-alias', 'service', 'receiver', 'provider']
def known = [:]
elements(application).findAll { it.tagName in components }.each { known[it.tagName + '|' + fullName(it, appPkg)] = it }
def perms = elements(appRoot, 'uses-permission').collect { it.getAttributeNS(ANDROID, 'name') } as Set
aars.each { ga, v, dir, sc ->
    def mf = new File(dir, 'AndroidManifest.xml')
    if (!mf.exists()) return
    def root = parseXml(mf.getText('UTF-8').replace('${applicationId}', appPkg)).documentElement
    def pkg = root.getAttribute('package')
    elements(root, 'uses-permission').each { p ->
        def n = p.getAttributeNS(ANDROID, 'name')
        if (perms.add(n)) { def i = appDoc.importNode(p, true); stripTools(i); appRoot.insertBefore(i, application) }
    }
    elements(root, 'application').each { app ->
        elements(app).findAll { it.tagName in components && it.getAttributeNS(TOOLS, 'node') != 'remove' }.each { c ->
            def key = c.tagName + '|' + fullName(c, pkg)
            def mine = known[key]
            if (mine == null) {
                def i = appDoc.importNode(c, true)
                i.setAttributeNS(ANDROID, 'android:name', fullName(c, pkg))
                stripTools(i)
                application.appendChild(i)
                known[key] = i
            } else {   // same component from several AARs (InitializationProvider): union its meta-data
                def have = elements(mine, 'meta-data').collect { it.getAttributeNS(ANDROID, 'name') } as Set
                elements(c, 'meta-data').each { md ->
                    if (have.add(md.getAttributeNS(ANDROID, 'name'))) { def i = appDoc.importNode(md, true); stripTools(i); mine.appendChild(i) }
                }
            }
        }
    }
}
def dropBlank
dropBlank = { n -> (0..<n.childNodes.length).collect { n.childNodes.item(it) }.each { c -> if (c.nodeType == org.w3c.dom.Node.TEXT_NODE && !c.textContent.trim()) n.removeChild(c) else dropBlank(c) } }
dropBlank(appRoot)
File mergedManifest = new File(androidOut, 'AndroidManifest.xml')
def tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, 'yes')
tf.setOutputProperty('{http://xml.apache.org/xslt}indent-amount', '2')
mergedManifest.withOutputStream { tf.transform(new javax.xml.transform.dom.DOMSource(appDoc), new javax.xml.transform.stream.StreamResult(it)) }

File apk = new File(androidOut, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', mergedManifest.path, '-I', frameworkRes] + (fwExtra.exists() ? ['-I', fwExtra.path] : []) + ['-J', rGen.path, '-F', apk.path,
           '--output-text-symbols', androidOut.path, '-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }
// the app's own code reads R from several packages besides the manifest's (android.extraPackages)
libPkgs.addAll(props.getProperty('android.extraPackages', '').split(/[\s,:]+/).findAll { it })
if (libPkgs) cmd += ['--extra-packages', libPkgs.join(':')]
new File(androidOut, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
def aaptOut = proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + aaptOut)
if (aaptOut.trim()) log.debug(aaptOut)
project.addCompileSourceRoot(rGen.path)

// ---------- 4. Robolectric build-system properties ----------
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${mergedManifest.path}
android_resource_apk=${apk.path}
android_custom_package=${appPkg}
"""
log.info("android: ${reach.size()} Android-root artifacts (${aars.size()} AARs, ${libPkgs.size()} R packages), ${rounds} rounds, aapt ok, ${System.currentTimeMillis() - t0} ms")
