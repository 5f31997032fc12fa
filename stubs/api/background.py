"""Background jobs' servers: the notification-tags API (user devices and their tags), the tracking
collector, and the remote-config values. Devices and events live in memory for the server run; new
devices start with the tags in data/background/device_tags.json."""
import copy, json
from server import route, data, state, Response

TAGS_HOST = r"notification-tags\.example"
DEVICE_FIELDS = ("token", "appVersion", "firmwareVersion", "sessionCount", "sessionDuration", "language",
                 "location", "lastSession", "topics")


def devices(client_id):
    return state("devices", dict).setdefault(client_id, {})


def apply(device, body):
    """Keeps the fields sent (absent or null ones stay as they were) and sets the tags sent, by name."""
    for field in DEVICE_FIELDS:
        if body.get(field) is not None:
            device[field] = body[field]
    for tag in body.get("tags") or []:
        device["tags"] = [t for t in device["tags"] if t["name"] != tag["name"]] + [tag]
    return device


@route("POST", TAGS_HOST, r"/v1/([^/]+)/user-devices")
def create_device(req, client_id):
    body = req.json or {}
    known = devices(client_id)
    if body.get("token") in known:
        return Response(409, {"error": {"code": "device_exists"}, "message": "The device already exists"})
    if not body.get("token"):
        return Response(400, {"error": {"code": "invalid_request"}, "message": "token is required"})
    device = {"tags": copy.deepcopy(data("background", "device_tags.json") or [])}
    known[body["token"]] = apply(device, body)
    return Response(201, device)


@route("PATCH", TAGS_HOST, r"/v1/([^/]+)/user-devices/([^/]+)")
def update_device(req, client_id, device_id):
    device = devices(client_id).get(device_id)
    if device is None:
        return Response(404, {"error": {"code": "not_found"}, "message": "No such device"})
    return apply(device, req.json or {})


@route("GET", TAGS_HOST, r"/v1/([^/]+)/user-devices/([^/]+)")
def get_device(req, client_id, device_id):
    return devices(client_id).get(device_id) or Response(404, {"error": {"code": "not_found"}, "message": "No such device"})


@route("GET", TAGS_HOST, r"/v1/([^/]+)/user-devices/([^/]+)/tags")
def get_tags(req, client_id, device_id):
    device = devices(client_id).get(device_id)
    if device is None:
        return Response(404, {"error": {"code": "not_found"}, "message": "No such device"})
    return {"data": device["tags"]}


@route("POST", r"(spm|logs)\.tracking\.example", r"/com\.snowplowanalytics\.snowplow/tp2")
def collect(req):
    """Keeps each event of the payload, with its self-describing event and contexts decoded."""
    events = state("tracking_events", list)
    for event in (req.json or {}).get("data", []):
        event = dict(event)
        for field in ("ue_pr", "co"):
            if isinstance(event.get(field), str):
                event[field] = json.loads(event[field])
        events.append(event)
    return Response(200, "ok", type="text/plain")


@route("GET", r"(spm|logs)\.tracking\.example", r"/__events")
def collected(req):
    """What the collector has kept, for tests."""
    return state("tracking_events", list)


@route("POST", r"remote-config\.example", r"/v1/namespaces/firebase:fetch")
def fetch_remote_config(req):
    """The remote-config values in data/background/remote_config.json, as strings."""
    values = data("background", "remote_config.json") or {}
    return {"entries": {key: str(value).lower() if isinstance(value, bool) else str(value) for key, value in values.items()},
            "state": "UPDATE"}
