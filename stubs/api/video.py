"""Stand-in for the video servers: CloudMatrix (video feeds and search, paged), StreamPlay (fixtures with
their media, searched by partner and sport, and each media's is-live check) and the Video Gateway
(playback sessions). Served from stubs/data/video/. A session needs a bearer token that the sign-in
stand-in (auth.py) issued, for a known client and entry; a paid entry needs a user listed as entitled.
Refusals carry the codes the app maps: authentication_required, incorrect_entitlement."""
import base64, json, time
from server import route, data, state, Response

CLOUDMATRIX = r"cloudmatrix\.example"
STREAMPLAY = r"api\.streamplay\.example"
GATEWAY = r"feeds\.videogateway\.example"


def cloudmatrix():
    return data("video", "cloudmatrix.json")


def paged(items, query):
    size = int(query.get("pageSize") or 25)
    index = int(query.get("pageIndex") or 0)
    page = items[index * size:(index + 1) * size]
    return {"itemData": page, "pagingData": {"totalCount": len(items), "pageIndex": index, "pageSize": size,
                                             "pageCount": -(-len(items) // size)}}


def credentials_refused(user, key, target):
    cm = cloudmatrix()
    if (user, key, target) != (cm["apiUser"], cm["apiKey"], cm["apiTarget"]):
        return Response(401, {"error": "unknown API user, key or target"})
    return None


@route("GET", CLOUDMATRIX, r"/api/v1/([^/]+)/([^/]+)/([^/]+)/en/feed/([^/]+)")
def feed(req, user, key, target, feed_id):
    refused = credentials_refused(user, key, target)
    if refused:
        return refused
    items = cloudmatrix()["feeds"].get(feed_id)
    return paged(items, req.query) if items is not None else Response(404, {"error": "no such feed"})


@route("GET", CLOUDMATRIX, r"/api/v1/([^/]+)/([^/]+)/([^/]+)/en/search")
def search(req, user, key, target):
    refused = credentials_refused(user, key, target)
    if refused:
        return refused
    words = (req.query.get("query") or "").lower().split()
    items = {i["id"]: i for feed_items in cloudmatrix()["feeds"].values() for i in feed_items}.values()
    text = lambda i: " ".join([i["metaData"].get("title") or "", i["metaData"].get("body") or ""]
                              + i["metaData"].get("categories", []) + i["metaData"].get("tags", [])).lower()
    found = [i for i in items if all(w in text(i) for w in words)]
    sort_by = req.query.get("sortBy") or "releaseFrom"
    key_of = lambda i: str(i["publicationData"].get(sort_by) or i["metaData"].get(sort_by) or "")
    found.sort(key=key_of, reverse=(req.query.get("sortOrder") or "desc").lower() == "desc")
    return paged(found, req.query)


def streamplay():
    return data("video", "streamplay.json")


@route("GET", STREAMPLAY, r"/api/v1/([^/]+)/fixtures/search")
def fixtures(req, partner):
    sp = streamplay()
    found = sp["partners"].get(partner)
    if found is None:
        return Response(404, {"error": "no such partner"})
    sport = req.query.get("sport")
    return {"fixtures": [f for f in found if sport is None or sp["sports"].get(str(f["id"])) == sport]}


@route("GET", STREAMPLAY, r"/api/v1/islive/([^/]+)")
def is_live(req, entry_id):
    return {"isLive": entry_id in streamplay()["live"]}


def b64(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b"=").decode()


def refused(status, code):
    return Response(status, {"error": {"code": code}})


@route("GET", GATEWAY, r"/provider/stream-video-gateway(?:-stage)?/v1/([^/]+)/session/([^/]+)")
def session(req, client_id, entry_id):
    gateway = data("video", "gateway.json")
    if client_id not in gateway["clients"]:
        return refused(404, "unknown_client")
    header = req.headers.get("Authorization-Third-Party") or req.headers.get("Authorization") or ""
    claims_of = state("auth.claims_of", lambda: None)
    claims = claims_of(header[len("Bearer "):]) if claims_of and header.startswith("Bearer ") else None
    if not claims or claims.get("exp", 0) < time.time() or "ROLE_USER" not in claims.get("authorities", []):
        return refused(401, "authentication_required")
    entitlement = gateway["entries"].get(entry_id)
    if entitlement is None:
        return refused(404, "entry_not_found")
    if entitlement == "paid" and claims["sub"] not in gateway["entitled"]:
        return refused(403, "incorrect_entitlement")
    expiry = int(time.time()) + 3600
    return {"data": b64(json.dumps({"client": client_id, "entryId": entry_id, "sub": claims["sub"],
                                    "exp": expiry}).encode())}
