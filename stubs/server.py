#!/usr/bin/env python3
"""Stub server: the stand-in for every outside HTTP(S) server the app calls, run on this machine by the
tests (src/test/kotlin/testing/StubServer.kt starts it) and by the start. Python 3, standard library only.

    python3 stubs/server.py [--cert PEM] [--key PEM] [--http-port 80] [--https-port 443] [--exit-on-stdin-eof]

It serves HTTP and HTTPS on 127.0.0.1. The certificate and key default to $STUBS_CERT / $STUBS_KEY, else
target/stubs/server.pem and server.key, which Maven's initialize phase makes (build-tools/stubs-certs.groovy)
for every name in stubs/hosts, with a CA in target/stubs/truststore.p12 that the test JVM trusts.

Host names: stubs/hosts maps each host the app names to 127.0.0.1 for the JVM (-Djdk.net.hosts.file in
surefire's argLine). A new host: add it to stubs/hosts (the certificate is made again on the next build).

Areas: stubs/api/<area>.py registers its handlers, stubs/data/<area>/ holds its data:

    from server import route, data, state, Response

    @route("GET", r"polls\\.votes\\.example", r"/polls/(\\w+)")
    def poll(req, poll_id):
        polls = state("polls", lambda: data("bridge", "polls.json"))  # kept in memory, changed by calls
        return polls.get(poll_id) or Response(404, {"error": "no such poll"})

route(method, host, path): host and path are regular expressions matched in full against the request's
host (lower case, no port) and path (no query); the path's groups are passed to the handler after the
request. The request has method, host, path, query (dict), params (all pairs), headers, body (bytes), json and form (dict).
A handler returns a Response(status, body, headers, type), or a body: dict/list (JSON), str, bytes, or
None (204). Handlers run one at a time (a lock), so state changes need no locking of their own.
A request no route takes answers 404 with a JSON body and is logged to stderr with its method, host, path.
"""
import argparse, importlib.util, json, os, re, ssl, sys, threading, traceback
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlencode, urlsplit

sys.modules.setdefault("server", sys.modules[__name__])  # area modules import this file as "server"
ROOT = os.path.dirname(os.path.abspath(__file__))
ROUTES = []
STATE = {}
LOCK = threading.RLock()


def route(method, host, path):
    def register(handler):
        ROUTES.append((method.upper(), re.compile(host), re.compile(path), handler))
        return handler
    return register


def data(area, *parts):
    """stubs/data/<area>/<parts>: parsed JSON for a .json file, bytes for others, None when missing."""
    file = os.path.join(ROOT, "data", area, *parts)
    if not os.path.isfile(file):
        return None
    with open(file, "rb") as f:
        return json.load(f) if file.endswith(".json") else f.read()


def state(key, initial):
    """The in-memory value under key for this server run; initial() makes it on first use."""
    if key not in STATE:
        STATE[key] = initial()
    return STATE[key]


class Response:
    def __init__(self, status=200, body=None, headers=None, type=None):
        self.status, self.body, self.headers, self.type = status, body, dict(headers or {}), type


class Request:
    def __init__(self, method, host, target, headers, body):
        url = urlsplit(target)
        self.method, self.host, self.path, self.headers, self.body = method, host, unquote(url.path), headers, body
        self.query = dict(parse_qsl(url.query, keep_blank_values=True))
        self.params = parse_qsl(url.query, keep_blank_values=True)  # every pair, for repeated names

    @property
    def json(self):
        return json.loads(self.body) if self.body else None

    @property
    def form(self):
        return dict(parse_qsl(self.body.decode("utf-8"), keep_blank_values=True))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def handle_any(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        host = (self.headers.get("Host") or "").rsplit(":", 1)[0].lower()
        req = Request(self.command, host, self.path, self.headers, body)
        with LOCK:  # one handler at a time; the body is encoded before another call changes the state
            try:
                res = dispatch(req)
            except Exception as e:
                traceback.print_exc()
                res = Response(500, {"error": repr(e)})
            if not isinstance(res, Response):
                res = Response(204) if res is None else Response(200, res)
            out, kind = res.body, res.type
            if isinstance(out, (dict, list)):
                out, kind = json.dumps(out).encode(), kind or "application/json"
            elif isinstance(out, str):
                out, kind = out.encode(), kind or "text/plain; charset=utf-8"
            out = out or b""
        self.send_response(res.status)
        for k, v in res.headers.items():
            self.send_header(k, v)
        if kind:
            self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(out)

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = do_HEAD = do_OPTIONS = handle_any

    def log_message(self, *args):
        pass


def dispatch(req):
    for method, host, path, handler in ROUTES:
        m = method == req.method and host.fullmatch(req.host) and path.fullmatch(req.path)
        if m:
            return handler(req, *m.groups())
    query = "?" + urlencode(req.query) if req.query else ""
    print(f"stubs: no route for {req.method} {req.host}{req.path}{query}", file=sys.stderr, flush=True)
    return Response(404, {"error": "no stub route", "method": req.method, "host": req.host, "path": req.path})


class TlsServer(ThreadingHTTPServer):
    context = None

    def finish_request(self, request, client_address):  # handshake in the request's own thread
        super().finish_request(self.context.wrap_socket(request, server_side=True), client_address)


def main():
    target = os.path.join(ROOT, "..", "target", "stubs")
    p = argparse.ArgumentParser(description="stub server for the app's outside servers")
    p.add_argument("--cert", default=os.environ.get("STUBS_CERT", os.path.join(target, "server.pem")))
    p.add_argument("--key", default=os.environ.get("STUBS_KEY", os.path.join(target, "server.key")))
    p.add_argument("--http-port", type=int, default=80)
    p.add_argument("--https-port", type=int, default=443)
    p.add_argument("--exit-on-stdin-eof", action="store_true", help="stop when the parent closes stdin")
    args = p.parse_args()
    for name in sorted(os.listdir(os.path.join(ROOT, "api"))):
        if name.endswith(".py"):
            spec = importlib.util.spec_from_file_location("api_" + name[:-3], os.path.join(ROOT, "api", name))
            spec.loader.exec_module(importlib.util.module_from_spec(spec))
    ThreadingHTTPServer.daemon_threads = True
    servers = [ThreadingHTTPServer(("127.0.0.1", args.http_port), Handler),
               TlsServer(("127.0.0.1", args.https_port), Handler)]
    servers[1].context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    servers[1].context.load_cert_chain(args.cert, args.key)
    for s in servers:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print(f"stubs: serving {len(ROUTES)} routes on http :{args.http_port} and https :{args.https_port}",
          file=sys.stderr, flush=True)
    if args.exit_on_stdin_eof:
        sys.stdin.read()
    else:
        threading.Event().wait()


if __name__ == "__main__":
    main()
