"""Stand-in for the content platform's servers that ICBridge and AnalyticsManager call: the article CMS,
promo blocks (campaigns), polls (votes are counted per user), forms, live blogs, and the analytics
collector (it keeps the events it is sent). Served from stubs/data/bridge/ and what the calls change.

Every answer is {"data": ..., "status": "OK"}, as the app's NetworkResponse reads it. Nullable fields
that the data leaves out are sent as null, as the service sends them.
"""
from datetime import datetime, timezone

from server import route, data, state, Response

CMS = r"(?:stage-)?article-cms-api\.sportsdata\.example"
PROMO = r"(?:stage-)?promoblocks-cms-api\.sportsdata\.example"
POLLS = r"polls(?:-stage)?\.votes\.example"
FEEDS = r"feeds\.sportsdata\.example"
COLLECTOR = r"ctr(?:-stage)?\.example"

# Keys that the app's models require even when null.
BLOCK_KEYS = ("title text contentType content author image link deepLink imageThumbnail videoThumbnail isWhiteList "
              "sourceSystem sourceSystemId isHtml metadata summary pollId formId openInNewTab sponsor").split()
ARTICLE_KEYS = ("version language publishDate url previewUrl displayCategory source heroMedia readTimeMinutes slug "
                "author auth").split()
POLL_KEYS = ("label sourceId videoId videoType heroMedia publishDate bannerImageURL publishResultDate sponsor "
             "sponsorImageURL").split()
FORM_THEME_KEYS = ("titleFont titleFontColor captionFont captionFontColor backgroundColor backgroundBorderColor "
                   "backgroundRadius buttonFont buttonFontColor buttonRadius buttonBorderColor "
                   "buttonBackgroundColor").split()


def ok(value):
    return {"data": value, "status": "OK"}


def not_found(what):
    return Response(404, {"status": "ERROR", "error": f"no such {what}"})


def nulls(obj, keys):
    return {**{k: None for k in keys}, **obj}


def block(b):
    out = nulls(b, BLOCK_KEYS)
    out["children"] = [block(c) for c in b.get("children", [])]
    if b.get("metadata") is not None:
        out["metadata"] = nulls(b["metadata"], ["msDuration", "isFree"])
    return out


def hero(h):
    return h and {**h, "content": h.get("content") and block(h["content"])}


def category(c):
    return {**nulls(c, ["text", "clientId"]), "children": [category(x) for x in c.get("children", [])]}


def article(a):
    out = nulls(a, ARTICLE_KEYS)
    out.update(content=[block(b) for b in a.get("content", [])], heroMedia=hero(a.get("heroMedia")),
               categories=[category(c) for c in a.get("categories", [])],
               displayCategory=a.get("displayCategory") and category(a["displayCategory"]))
    if a.get("author"):
        out["author"] = nulls(a["author"], ["name", "title", "imageUrl"])
    if a.get("auth"):
        out["auth"] = nulls(a["auth"], ["restrictionType"])
    return out


def articles():
    return data("bridge", "articles.json")


def csv(value):
    return [v for v in (value or "").split(",") if v]


def page_of(items, req, size=20):
    page, size = int(req.query.get("page") or 0), int(req.query.get("size") or size)
    return items[page * size:(page + 1) * size]


def newest_first(items, sort=None):
    return sorted(items, key=lambda i: i.get("publishDate") or "", reverse=not (sort or "").endswith("asc"))


def linked_to(item, linked_ids, operator):
    """linked_ids: "SOURCE_SYSTEM:id" pairs; OR (the default) takes any of them, AND needs all."""
    own = {f"{s.get('sourceSystem')}:{s.get('sourceSystemId')}" for s in item.get("linkedIds", [])}
    return (all if operator == "AND" else any)(i in own for i in linked_ids)


def categories_of(items):
    return {c["id"]: category(c) for a in items for c in a.get("categories", [])}


# ---- article CMS ----

@route("GET", CMS, r"/v1/articles")
def list_articles(req):
    q = req.query
    found = [a for a in articles() if a["clientId"] == q.get("clientId")]
    if q.get("articleId"):
        found = [a for a in found if a["id"] in csv(q["articleId"])]
    if q.get("tags"):
        found = [a for a in found if q["tags"] in a.get("tags", [])]
    if q.get("excludedTags"):
        found = [a for a in found if not set(csv(q["excludedTags"])) & set(a.get("tags", []))]
    if q.get("categoryId"):
        found = [a for a in found if {c["id"] for c in a.get("categories", [])} & set(csv(q["categoryId"]))]
    if q.get("linkedIds"):
        found = [a for a in found if linked_to(a, csv(q["linkedIds"]), q.get("operator"))]
    found = page_of(newest_first(found, q.get("sort")), req)
    return ok({"articles": [article(a) for a in found], "categories": categories_of(found)})


def one_article(req, key, value):
    found = [a for a in articles() if a.get(key) == value and a["clientId"] == req.query.get("clientId")]
    if not found:
        return not_found("article")
    return ok({"article": article(found[0]), "categories": categories_of(found)})


@route("GET", CMS, r"/v1/articles/slug/([\w-]+)")
def article_by_slug(req, slug):
    return one_article(req, "slug", slug)


@route("GET", CMS, r"/v1/articles/grouped")
def grouped_articles(req):
    size = int(req.query.get("groupSize") or 5)
    mine = [a for a in newest_first(articles()) if a["clientId"] == req.query.get("clientId")]
    groups = {c: [a for a in mine if c in {x["id"] for x in a.get("categories", [])}][:size]
              for c in csv(req.query.get("categoryIds"))}
    listed = [a for group in groups.values() for a in group]
    return ok({"articlesGrouped": {c: [article(a) for a in group] for c, group in groups.items()},
               "categories": categories_of(listed)})


@route("GET", CMS, r"/v1/articles/([\w-]+)")
def article_by_id(req, article_id):
    return one_article(req, "id", article_id)


@route("GET", CMS, r"/v1/feeds/([\w-]+)/articles")
def feed_articles(req, feed_id):
    feeds = data("bridge", "feeds.json")
    if feed_id not in feeds:
        return not_found("feed")
    found = page_of([a for a in articles() if a["id"] in feeds[feed_id]], req)
    return ok({"articles": [article(a) for a in found], "categories": categories_of(found)})


@route("GET", CMS, r"/v1/categories")
def list_categories(req):
    top = [c for c in data("bridge", "categories.json") if c["clientId"] == req.query.get("clientId")]
    parents = csv(req.query.get("parentIds"))
    found = [x for c in top if c["id"] in parents for x in c.get("children", [])] if parents else top
    if req.query.get("includeChildCategories") != "true":
        found = [{**c, "children": []} for c in found]
    return ok([category(c) for c in found])


@route("GET", CMS, r"/v1/categories/([\w-]+)")
def one_category(req, category_id):
    found = [c for c in data("bridge", "categories.json") if c["id"] == category_id]
    return ok(category(found[0])) if found else not_found("category")


# ---- promo blocks: a campaign's content block fields sit at its top level ----

def campaign(c):
    meta = {**nulls(c["campaign"], ["validTo", "publishDate", "description"]),
            "categories": [category(x) for x in c["campaign"].get("categories", [])]}
    return {**block({k: v for k, v in c.items() if k != "campaign"}), "campaign": meta}


@route("GET", PROMO, r"/v1/(\w+)/campaigns/execute")
def execute_campaigns(req, client_id):
    q, found = req.query, data("bridge", "campaigns.json")
    if q.get("categoryIds"):
        wanted = set(csv(q["categoryIds"]))
        found = [c for c in found if wanted & {x["id"] for x in c["campaign"].get("categories", [])}]
    if q.get("tags"):
        found = [c for c in found if set(csv(q["tags"])) & set(c["campaign"].get("tags", []))]
    if q.get("linkedIds"):
        found = [c for c in found if linked_to(c["campaign"], csv(q["linkedIds"]), q.get("operator"))]
    return ok([campaign(c) for c in found])


@route("GET", PROMO, r"/v1/(\w+)/campaigns/([\w-]+)/execute")
def execute_campaign(req, client_id, campaign_id):
    found = [c for c in data("bridge", "campaigns.json") if c["campaign"]["id"] == campaign_id]
    return ok(campaign(found[0])) if found else not_found("campaign")


# ---- polls: votes are counted, one per user (the Authorization header) ----

def votes():
    return state("bridge.votes", dict)  # poll id -> {user: option id}


def user(req):
    token = req.headers.get("Authorization") or ""
    return token[len("Bearer "):] if token.startswith("Bearer ") else None


def poll(p, req):
    cast = votes().get(p["id"], {})
    mine = cast.get(user(req))
    options = [{**o, "votes": o.get("votes", 0) + sum(1 for v in cast.values() if v == o["id"]),
                "selected": o["id"] == mine,
                "postVoteMessage": o.get("postVoteMessage") and {
                    **o["postVoteMessage"], "content": o["postVoteMessage"].get("content")
                    and block(o["postVoteMessage"]["content"])}}
               for o in p["options"]]
    return {**nulls(p, POLL_KEYS), "options": options, "votes": sum(o["votes"] for o in options),
            "heroMedia": hero(p.get("heroMedia"))}


def polls():
    return data("bridge", "polls.json")


@route("GET", POLLS, r"/v1/polls")
def list_polls(req):
    q = req.query
    found = [p for p in polls() if p["clientId"] == q.get("clientId") and (not q.get("type") or p["type"] == q["type"])]
    if q.get("tags"):
        found = [p for p in found if set(csv(q["tags"])) & set(p.get("tags", []))]
    if q.get("linkedIds"):
        found = [p for p in found if linked_to(p, csv(q["linkedIds"]), None)]
    return ok([poll(p, req) for p in page_of(found, req)])


@route("GET", POLLS, r"/v1/polls/([\w-]+)")
def one_poll(req, poll_id):
    found = [p for p in polls() if p["id"] == poll_id]
    return ok(poll(found[0], req)) if found else not_found("poll")


@route("POST", POLLS, r"/v1/polls/([\w-]+)/vote")
def vote(req, poll_id):
    found = [p for p in polls() if p["id"] == poll_id]
    if not found:
        return not_found("poll")
    voter, option_id = user(req), (req.json or {}).get("optionId")
    if not voter:
        return Response(401, {"status": "ERROR", "error": "sign in to vote"})
    if option_id not in [o["id"] for o in found[0]["options"]]:
        return not_found("option")
    now = datetime.now(timezone.utc).isoformat()
    if not found[0]["validFrom"] <= now.replace("+00:00", "Z") <= found[0]["validTo"]:
        return Response(400, {"status": "ERROR", "error": "the poll is not open"})
    cast = votes().setdefault(poll_id, {})
    if voter in cast:
        return Response(409, {"status": "ERROR", "error": "already voted"})
    cast[voter] = option_id
    return ok(poll(found[0], req))


# ---- forms and live blogs ----

@route("GET", FEEDS, r"/provider/forms-management-system(?:-stage)?/v1/(\w+)/forms/([\w-]+)")
def form(req, client_id, form_id):
    found = [f for f in data("bridge", "forms.json") if f["id"] == form_id and f["clientId"] == client_id]
    if not found:
        return not_found("form")
    f = nulls(found[0], ["title", "description", "publishFrom", "publishTo", "theme", "heroMedia"])
    return ok({**f, "heroMedia": hero(f["heroMedia"]), "theme": f["theme"] and nulls(f["theme"], FORM_THEME_KEYS)})


def live_blogs(client_id):
    return [b for b in data("bridge", "live_blogs.json") if b["clientId"] == client_id]


@route("GET", FEEDS, r"/provider/live-blog-management-system(?:-stage)?/v1/(\w+)/live-blogs/([\w-]+)")
def live_blog(req, client_id, blog_id):
    found = [b for b in live_blogs(client_id) if b["id"] == blog_id]
    return ok(found[0]) if found else not_found("live blog")


@route("GET", FEEDS, r"/provider/live-blog-management-system(?:-stage)?/v1/(\w+)/live-blogs")
def list_live_blogs(req, client_id):
    q, found = req.query, live_blogs(client_id)
    if q.get("title"):
        found = [b for b in found if q["title"].lower() in b.get("title", "").lower()]
    if q.get("query"):
        found = [b for b in found if q["query"].lower() in (b.get("title", "") + " " + b.get("summary", "")).lower()]
    if q.get("tags"):
        found = [b for b in found if set(csv(q["tags"])) & set(b.get("tags", []))]
    if q.get("linkedIds"):
        found = [b for b in found if linked_to(b, csv(q["linkedIds"]), None)]
    return ok(page_of(newest_first(found, q.get("sort")), req))


# ---- analytics collector ----

@route("POST", COLLECTOR, r"/v1/([\w-]+)/events")
def collect(req, client_id):
    headers = {h: req.headers.get(h) for h in ("X-API-KEY", "X-REALM", "X-APP-ID", "Authorization")}
    if not all(headers.values()) or not headers["Authorization"].startswith("Bearer "):
        return Response(401, {"status": "ERROR", "error": "credentials and a bearer token are required"})
    received = state("bridge.events", dict).setdefault(client_id, [])
    received += [{**event, "headers": headers} for event in (req.json or {}).get("events", [])]
    return None


@route("GET", COLLECTOR, r"/v1/([\w-]+)/events")
def collected(req, client_id):
    return ok(state("bridge.events", dict).get(client_id, []))
