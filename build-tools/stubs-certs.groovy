// Certificates for the stub server (stubs/server.py), run by gmavenplus:execute in the initialize phase.
// Under target/stubs/ openssl makes a CA (ca.pem), a server certificate whose subjectAltName lists every
// name in stubs/hosts plus localhost and 127.0.0.1 (server.pem, server.key), and the CA goes into
// truststore.p12 (password changeit), which surefire's argLine hands to the test JVM as javax.net.ssl.trustStore.
// They are made when missing or older than stubs/hosts.
import java.security.KeyStore
import java.security.cert.CertificateFactory

File hosts = new File(project.basedir, 'stubs/hosts')
File dir = new File(project.build.directory, 'stubs')
File store = new File(dir, 'truststore.p12')
if (store.exists() && store.lastModified() >= hosts.lastModified()) return

def names = ['localhost'] + hosts.readLines().collectMany { it.replaceAll(/#.*/, '').trim().split(/\s+/).drop(1).toList() }
dir.mkdirs()
new File(dir, 'server.ext').text = 'subjectAltName=' + names.unique().collect { "DNS:${it}" }.join(',') +
        ',IP:127.0.0.1\nextendedKeyUsage=serverAuth\n'
def openssl = { String... args ->
    def p = new ProcessBuilder(['openssl'] + args.toList()).directory(dir).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new IllegalStateException("openssl ${args.join(' ')} failed (run build-tools/install-deps.sh):\n${out}")
}
openssl('req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '3650', '-subj', '/CN=Stub server test CA', '-keyout', 'ca.key', '-out', 'ca.pem')
openssl('req', '-newkey', 'rsa:2048', '-nodes', '-subj', '/CN=localhost', '-keyout', 'server.key', '-out', 'server.csr')
openssl('x509', '-req', '-in', 'server.csr', '-CA', 'ca.pem', '-CAkey', 'ca.key', '-CAcreateserial', '-days', '3650',
        '-extfile', 'server.ext', '-out', 'server.pem')
def trust = KeyStore.getInstance('PKCS12')
trust.load(null, null)
new File(dir, 'ca.pem').withInputStream { trust.setCertificateEntry('stubs-ca', CertificateFactory.getInstance('X.509').generateCertificate(it)) }
store.withOutputStream { trust.store(it, 'changeit'.toCharArray()) }
log.info("stubs: certificate for ${names.unique().size()} host names in ${dir}")
