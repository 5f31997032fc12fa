"""Health check of the stub server on any host: tells which stubs folder serves, so that the test harness
(testing.StubServer) knows the server on the ports is this work tree's."""
from server import ROOT, route


@route("GET", r".*", r"/__health")
def health(req):
    return {"status": "ok", "root": ROOT}
