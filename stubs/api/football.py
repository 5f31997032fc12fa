"""Football data API (MatchService, PlayersService, NonOptaService) from stubs/data/football: one season of
a four-team league. Status follows the server's clock: a match is a fixture before kick-off, live for the
110 minutes after it (first half, 15 minutes of half time, second half) and a result after; events, scores,
commentary, line-up marks and stats count only what has happened by then. The table is worked out from
the results."""
from datetime import datetime, time, timedelta, timezone

from server import Response, data, route

HOST = r"football-data\.example\.com"
HALF, BREAK, LENGTH = 45, 15, 110
TEAMS = data("football", "teams.json")
SEASON = data("football", "season.json")
PROFILES = data("football", "profiles.json")
CLIENTS = data("football", "clients.json")


def iso(moment):
    return moment.strftime("%Y-%m-%dT%H:%M:%S.") + "%03dZ" % (moment.microsecond // 1000)


def parse(text):
    return datetime.fromisoformat(text.replace("Z", "+00:00"))


def kickoff(m, now):
    if "minutes" in m:
        return now.replace(second=0, microsecond=0) + timedelta(minutes=m["minutes"])
    day = now.date() + timedelta(days=m["days"])
    return datetime.combine(day, time.fromisoformat(m["time"]), timezone.utc)


def clock(m, now):
    """(status, period, minute) of a match at now."""
    if m.get("status"):
        return m["status"], m["status"].capitalize(), None
    elapsed = int((now - kickoff(m, now)).total_seconds() // 60)
    if elapsed < 0:
        return "fixture", None, None
    if elapsed >= LENGTH:
        return "result", "FullTime", 90
    if elapsed < HALF:
        return "live", "FirstHalf", elapsed + 1
    if elapsed < HALF + BREAK:
        return "live", "HalfTime", HALF
    return "live", "SecondHalf", min(elapsed - BREAK + 1, 90)


def player(team_id, shirt, lineup=False):
    number, first, last, position = TEAMS[team_id]["squad"][shirt - 1]
    p = {"id": "%s-p%d" % (team_id, number), "playerId": "%s-p%d" % (team_id, number), "firstName": first,
         "lastName": last, "knownName": "%s %s" % (first, last), "shirtNumber": number,
         "position": "Substitute" if lineup and number > 11 else position,
         "captain": number == TEAMS[team_id]["captain"], "competitionId": SEASON["competition"]["id"]}
    p.update(PROFILES.get(team_id, {}).get(str(number), {}))
    return p


def happened(m, minute):
    return [e for e in m.get("events", []) if minute is not None and e[0] <= minute]


def event(m, e):
    minute, side, kind, shirt = e[:4]
    team = m[side]
    other = m["away" if side == "home" else "home"]
    out = {"teamId": team, "time": "%d'" % minute, "type": kind}
    if kind in ("Goal", "Penalty"):
        out["goalDetails"] = {"player": player(team, shirt), "type": "Goal" if kind == "Goal" else "Penalty"}
    elif kind == "Own Goal":
        out["goalDetails"] = {"player": player(other, shirt), "type": "Own"}
    elif kind in ("Yellow Card", "Red Card"):
        out["bookingDetails"] = {"player": player(team, shirt)}
    elif kind == "Sub":
        out["type"] = "Substitution"
        out["substitutionDetails"] = {"playerSubOff": player(team, shirt), "playerSubOn": player(team, e[4]),
                                      "minute": minute}
    return out


def team(m, side, status, minute, detail):
    team_id = m[side]
    done = happened(m, minute)
    goals = [e for e in done if e[1] == side and e[2] in ("Goal", "Penalty", "Own Goal")]
    t = {"id": team_id, "name": TEAMS[team_id]["name"], "shortName": TEAMS[team_id]["shortName"],
         "score": None if status in ("fixture", "postponed") else len(goals)}
    if detail and status in ("live", "result"):
        mine = [e for e in done if e[1] == side]
        players = []
        for shirt in range(1, 17):
            p = player(team_id, shirt, lineup=True)
            p["playerStats"] = {"goals": sum(1 for e in mine if e[2] in ("Goal", "Penalty") and e[3] == shirt),
                                "subsOn": int(any(e[2] == "Sub" and e[4] == shirt for e in mine)),
                                "subsOff": int(any(e[2] == "Sub" and e[3] == shirt for e in mine))}
            players.append(p)
        share = min(minute, 90) / 90
        possession, shots, on_target, corners, fouls = m["stats"][0 if side == "home" else 1]
        t["players"] = players
        t["teamStats"] = {"possession": possession, "shotsOnGoal": round(shots * share),
                          "shotsOnTarget": round(on_target * share), "cornersWon": round(corners * share),
                          "numberOfFouls": round(fouls * share), "freeKicksWon": round(fouls * share),
                          "freeKicksConceded": round(fouls * share),
                          "teamYellowCards": sum(1 for e in mine if e[2] == "Yellow Card"),
                          "teamRedCards": sum(1 for e in mine if e[2] == "Red Card"),
                          "formation": TEAMS[team_id]["formation"]}
    return t


def match(m, now, detail=True):
    status, period, minute = clock(m, now)
    comp = SEASON["competition"]
    out = {"id": m["id"], "feedMatchId": m["feedMatchId"], "status": status, "period": period, "minute": minute,
           "date": iso(kickoff(m, now)), "venue": {"name": SEASON["venues"][m["home"]]},
           "competitionId": comp["id"], "competitionName": comp["name"],
           "homeTeam": team(m, "home", status, minute, detail), "awayTeam": team(m, "away", status, minute, detail)}
    if detail:
        out["events"] = [event(m, e) for e in happened(m, minute)]
    return out


def values(req, name):
    """A repeated or comma-separated query parameter, as a list; None when absent."""
    found = [v for k, v in req.params if k == name]
    return [part for v in found for part in v.split(",") if part] if found else None


def find(match_id):
    return next((m for m in SEASON["matches"] if match_id in (m["id"], str(m["feedMatchId"]))), None)


@route("GET", HOST, r"/v1/matches")
def matches(req):
    now = datetime.now(timezone.utc)
    team_id, statuses, comps = req.query.get("teamId"), values(req, "status"), values(req, "compIds")
    start, end = req.query.get("from"), req.query.get("to")
    found = [m for m in SEASON["matches"]
             if (not team_id or team_id in (m["home"], m["away"]))
             and (not comps or SEASON["competition"]["id"] in comps)
             and (not statuses or clock(m, now)[0] in statuses)
             and (not start or kickoff(m, now) >= parse(start)) and (not end or kickoff(m, now) <= parse(end))]
    found.sort(key=lambda m: kickoff(m, now), reverse=req.query.get("sort", "").startswith("-"))
    size = int(req.query.get("perPage") or len(found) or 1)
    page = int(req.query.get("page") or 1)
    return {"data": [match(m, now) for m in found[(page - 1) * size:page * size]]}


@route("GET", HOST, r"/v2/matches")
def matches_by_id(req):
    now = datetime.now(timezone.utc)
    return {"data": [match(find(i), now) for i in values(req, "ids") or [] if find(i)]}


@route("GET", HOST, r"/v1/matches/live")
def live(req):
    now = datetime.now(timezone.utc)
    comps = values(req, "compIds")
    start, end = parse(req.query["from"]), parse(req.query["to"])
    return {"data": [match(m, now) for m in SEASON["matches"]
                     if clock(m, now)[0] == "live" and start <= kickoff(m, now) <= end
                     and (not comps or SEASON["competition"]["id"] in comps)]}


@route("GET", HOST, r"/v1/matches/([\w-]+)")
def one(req, match_id):
    m = find(match_id)
    return {"data": match(m, datetime.now(timezone.utc))} if m else Response(404, {"error": "no such match"})


COMMENTS = {"Goal": ("goal", "Goal! %s scores for %s."), "Penalty": ("penalty", "Penalty scored by %s for %s."),
            "Own Goal": ("owngoal", "Own goal by %s, in favour of %s."),
            "Yellow Card": ("yellow card", "%s of %s is booked."), "Red Card": ("red card", "%s of %s is sent off."),
            "Sub": ("substitution", "Substitution: %s makes way for %s.")}


@route("GET", HOST, r"/v1/matches/([\w-]+)/commentary")
def commentary(req, match_id):
    m = find(match_id)
    if not m:
        return Response(404, {"error": "no such match"})
    status, period, minute = clock(m, datetime.now(timezone.utc))
    entries = [] if status not in ("live", "result") else [(0, "start", "The match is under way.")]
    for e in happened(m, minute):
        kind, text = COMMENTS[e[2]]
        side_team, other = m[e[1]], m["away" if e[1] == "home" else "home"]
        p = player(other if e[2] == "Own Goal" else side_team, e[3])["knownName"]
        if e[2] == "Sub":
            text %= (p, player(side_team, e[4])["knownName"])
        else:
            text %= (p, TEAMS[side_team]["name"])
        entries.append((e[0], kind, text))
    if period in ("HalfTime", "SecondHalf", "FullTime"):
        entries.append((HALF, "end 1", "Half time."))
    if status == "result":
        entries.append((90, "end 2", "Full time."))
    entries.sort(key=lambda e: e[0], reverse=True)
    return {"commentaryEntries": [{"type": k, "comment": c, "time": "%d'" % t} for t, k, c in entries]}


@route("GET", HOST, r"/v1/competitions/([\w-]+)/standings")
def standings(req, comp_id):
    if comp_id != SEASON["competition"]["id"]:
        return Response(404, {"error": "no such competition"})
    now = datetime.now(timezone.utc)
    rows = {t: {"teamId": t, "teamName": TEAMS[t]["name"], "played": 0, "goalDifference": 0, "points": 0, "for": 0}
            for t in TEAMS}
    for m in SEASON["matches"]:
        played = match(m, now, detail=False)
        if played["status"] != "result":
            continue
        home, away = played["homeTeam"]["score"], played["awayTeam"]["score"]
        for side, scored, conceded in (("home", home, away), ("away", away, home)):
            row = rows[m[side]]
            row["played"] += 1
            row["for"] += scored
            row["goalDifference"] += scored - conceded
            row["points"] += 3 if scored > conceded else 1 if scored == conceded else 0
    table = sorted(rows.values(), key=lambda r: (-r["points"], -r["goalDifference"], -r["for"], r["teamName"]))
    return {"data": [dict({k: v for k, v in r.items() if k != "for"}, rank=i + 1) for i, r in enumerate(table)]}


@route("GET", HOST, r"/v1/teams/([\w-]+)/players")
def players(req, team_id):
    if team_id not in TEAMS or req.query.get("compId") != SEASON["competition"]["id"]:
        return {"data": []}
    return {"data": [player(team_id, n + 1) for n in range(len(TEAMS[team_id]["squad"]))]}


def client_match(m, now):
    start = kickoff(m, now)
    over = "score" in m and start < now
    return {"id": m["id"], "date": iso(start), "homeTeamName": m["home"], "awayTeamName": m["away"],
            "shouldShowScore": over, "homeTeamScore": str(m["score"][0]) if over else None,
            "awayTeamScore": str(m["score"][1]) if over else None, "shouldShowTime": not over,
            "time": start.strftime("%H:%M"), "venue": m["venue"], "type": m["type"],
            "matchDate": start.strftime("%a %d %b"), "status": "FT" if over else "Upcoming"}


@route("GET", HOST, r"/v1/clients/([\w-]+)/matches")
def client_matches(req, client_id):
    now = datetime.now(timezone.utc)
    return {"data": [client_match(m, now) for m in CLIENTS.get(client_id, [])]}


@route("GET", HOST, r"/v1/clients/([\w-]+)/matches/([\w-]+)")
def client_match_by_id(req, client_id, match_id):
    found = [m for m in CLIENTS.get(client_id, []) if m["id"] == match_id]
    return {"data": client_match(found[0], datetime.now(timezone.utc))} if found else Response(404, {"error": "no such match"})
