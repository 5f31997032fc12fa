"""Sign-in stand-in (sign-in services are not rebuilt here): one user store, stubs/data/auth/users.json,
that every provider's login endpoint checks (FanScore OAuth, Sports Alliance, Purpose, MPP, Green4,
Stream). It issues HS256 JWTs with the claims the app reads (sub, first_name, last_name, authorities,
exp) and accepts only tokens it issued, unexpired, for refresh and the account calls. Token lifetimes per
client id are in stubs/data/auth/clients.json. Errors take the shapes the app maps: FanScore answers
{"error": {"code"}, "message"} with the status ApiErrors.mapResponse reads; Green4 and Stream answer
without a token or session, as their providers expect."""
import base64, hashlib, hmac, json, time, uuid
from server import route, data, state, Response

KEY = b"stubs-auth-signing-key"
FANSCORE = r"auth\.fanscore\.example"
ANONYMOUS = "ROLE_ANONYMOUS_*"


def users():
    return state("auth.users", lambda: data("auth", "users.json"))


def clients():
    return data("auth", "clients.json")


def b64(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b"=").decode()


def jwt(claims):
    head = b64(json.dumps({"alg": "HS256", "typ": "JWT"}).encode()) + "." + b64(json.dumps(claims).encode())
    return head + "." + b64(hmac.new(KEY, head.encode(), hashlib.sha256).digest())


def claims_of(token):
    """The claims of a token this stand-in signed, else None."""
    try:
        head, body, sig = token.split(".")
        if not hmac.compare_digest(sig, b64(hmac.new(KEY, f"{head}.{body}".encode(), hashlib.sha256).digest())):
            return None
        return json.loads(base64.urlsafe_b64decode(body + "=" * (-len(body) % 4)))
    except ValueError:
        return None


def find(login):
    login = (login or "").lower()
    return next((u for u in users() if login in (u["email"].lower(), u["username"].lower())), None)


def by_id(user_id):
    return next((u for u in users() if u["id"] == user_id), None)


def check(login, password):
    user = find(login)
    return user if user and user["password"] == password else None


def user_claims(user, seconds, **extra):
    now = int(time.time())
    claims = {"sub": user["id"], "first_name": user["firstName"], "last_name": user["lastName"],
              "authorities": ["ROLE_USER"], "iat": now, "exp": now + seconds, "jti": str(uuid.uuid4())}
    claims.update(extra)
    return claims


def error(status, code, message):
    return Response(status, {"error": {"code": code}, "message": message})


# ---------- FanScore OAuth and account API ----------

def token_pair(client_id, subject_claims):
    client = clients()[client_id]
    access = dict(subject_claims, exp=subject_claims["iat"] + client["accessTokenSeconds"], typ="access",
                  client_id=client_id)
    refresh = dict(subject_claims, exp=subject_claims["iat"] + client["refreshTokenSeconds"], typ="refresh",
                   client_id=client_id, jti=str(uuid.uuid4()))
    return {"access_token": jwt(access), "token_type": "bearer", "refresh_token": jwt(refresh),
            "expires_in": client["accessTokenSeconds"], "scope": "read write", "jti": access["jti"]}


def anonymous_claims(device_id):
    now = int(time.time())
    return {"sub": "anon-" + device_id, "authorities": [ANONYMOUS], "iat": now, "exp": now,
            "jti": str(uuid.uuid4())}


@route("POST", FANSCORE, r"/oauth/token")
def oauth_token(req):
    form = req.form
    grant, client_id = form.get("grant_type"), form.get("client_id")
    if not grant:
        return error(401, "grant_type_missing", "grant_type is required")
    if not client_id:
        return error(400, "client_id_required", "client_id is required")
    if client_id not in clients():
        return error(401, "invalid_client", "unknown client")
    if not form.get("deviceId"):
        return error(400, "device_id_missing", "deviceId is required")
    if grant == "anonymous":
        return token_pair(client_id, anonymous_claims(form["deviceId"]))
    if grant == "password" and "anonymous" in form:
        return register(form, client_id)
    if grant == "password":
        user = find(form.get("username"))
        if user is None:
            return error(400, "bad_credentials", "unknown username or email")
        if user["password"] != form.get("password"):
            return error(401, "password_incorrect", "the password is incorrect")
        return token_pair(client_id, user_claims(user, 0))
    if grant == "refresh_token":
        claims = claims_of(form.get("refresh_token", ""))
        if claims is None:
            return error(400, "refresh_token_malformed", "the refresh token was not issued here")
        if claims.get("typ") != "refresh":
            return error(400, "refresh_token_invalid", "not a refresh token")
        if claims.get("client_id") != client_id:
            return error(400, "refresh_token_wrong_client", "the refresh token belongs to another client")
        if claims["exp"] < time.time():
            return error(400, "refresh_token_expired", "the refresh token has expired")
        user = by_id(claims["sub"])
        subject = user_claims(user, 0) if user else anonymous_claims(claims["sub"][len("anon-"):])
        return token_pair(client_id, subject)
    return error(400, "grant_type_unsupported", f"grant_type {grant} is not supported")


def register(form, client_id):
    anonymous = claims_of(form["anonymous"])
    if anonymous is None or ANONYMOUS not in anonymous.get("authorities", []):
        return error(400, "access_token_invalid", "registration needs an anonymous token")
    if "@" not in form.get("username", ""):
        return error(400, "email_invalid", "the username must be an email address")
    if find(form["username"]):
        return error(400, "account_exists", "an account with this email exists")
    if len(form.get("password", "")) < 8:
        return error(400, "password_invalid", "the password needs at least 8 characters")
    user = {"id": "u" + uuid.uuid4().hex[:8], "email": form["username"], "username": form["username"],
            "password": form["password"], "firstName": "", "lastName": "", "screenName": form["username"],
            "verified": False}
    users().append(user)
    return token_pair(client_id, user_claims(user, 0))


def bearer_user(req):
    """(user, None) for a valid user access token in the Authorization header, else (None, error)."""
    token = (req.headers.get("Authorization") or "").replace("Bearer ", "", 1)
    claims = claims_of(token)
    if claims is None:
        return None, error(400, "access_token_malformed", "the access token was not issued here")
    if claims.get("typ") != "access":
        return None, error(400, "access_token_invalid", "not an access token")
    if claims["exp"] < time.time():
        return None, error(400, "access_token_expired", "the access token has expired")
    user = by_id(claims["sub"])
    return (user, None) if user else (None, error(400, "access_token_invalid", "no user for this token"))


@route("POST", FANSCORE, r"/users/me/resendVerification")
def resend_verification(req):
    user, failure = bearer_user(req)
    if failure:
        return failure
    if user["verified"]:
        return error(400, "account_verified", "the account is already verified")
    user["verificationsSent"] = user.get("verificationsSent", 0) + 1
    if user["verificationsSent"] > 3:
        return error(403, "max_verification_email", "too many verification emails")
    return {"status": "success", "data": user["email"]}


@route("POST", FANSCORE, r"/users/me/changeEmail")
def change_email(req):
    user, failure = bearer_user(req)
    if failure:
        return failure
    body = req.json or {}
    if body.get("password") != user["password"]:
        return error(401, "password_incorrect", "the password is incorrect")
    email = body.get("email", "")
    if email.lower() == user["email"].lower():
        return error(400, "email_same", "this is already the account's email")
    if "@" not in email:
        return error(400, "email_invalid", "not an email address")
    if find(email):
        return error(400, "email_used", "another account uses this email")
    user.update(email=email, verified=False)
    return {"status": "success", "data": email}


@route("POST", FANSCORE, r"/users/me/changePassword")
def change_password(req):
    user, failure = bearer_user(req)
    if failure:
        return failure
    body = req.json or {}
    if body.get("oldPassword") != user["password"]:
        return error(401, "password_incorrect", "the password is incorrect")
    if len(body.get("newPassword", "")) < 8:
        return error(400, "password_invalid", "the password needs at least 8 characters")
    user["password"] = body["newPassword"]
    return {"status": "success", "data": "password changed"}


@route("POST", FANSCORE, r"/users/forgotPassword")
def forgot_password(req):
    if req.query.get("clientId") not in clients():
        return error(404, "client_not_found", "unknown client")
    user = find((req.json or {}).get("email"))
    if user is None:
        return error(404, "user_not_found", "no account with this email")
    return {"status": "success", "data": user["email"]}


@route("GET", FANSCORE, r"/users/public/([^/]+)")
def public_users(req, ids):
    user, failure = bearer_user(req)
    if failure:
        return failure
    if req.query.get("clientId") not in clients():
        return error(404, "client_not_found", "unknown client")
    wanted = ids.split(",")
    return {"status": "success",
            "data": [{"id": u["id"], "screenName": u["screenName"]} for u in users() if u["id"] in wanted]}


# ---------- the other providers: each logs in against the same users ----------

def provider_token(user, issuer):
    return jwt(user_claims(user, 3600, iss=issuer))


@route("POST", r"api\.sportsalliance\.example", r"/v1/login")
def sports_alliance_login(req):
    body = req.json or {}
    user = check(body.get("username"), body.get("password"))
    if user is None:
        return Response(401, {"status": "error", "data": None})
    return {"status": "success", "data": {"accessToken": provider_token(user, "sportsalliance")}}


@route("POST", r"api\.sportsalliance\.example", r"/v1/login/fanscore")
def sports_alliance_fanscore(req):
    body = req.json or {}
    claims = claims_of(body.get("token", ""))
    user = claims and by_id(claims["sub"])
    if not user or claims.get("iss") != "sportsalliance" or claims["exp"] < time.time():
        return Response(401, {"status": "error", "data": None})
    pair = token_pair(next(iter(clients())), user_claims(user, 0))
    return {"status": "success", "data": {"accessToken": pair["access_token"], "tokenType": pair["token_type"],
            "refreshToken": pair["refresh_token"], "expiresIn": pair["expires_in"], "scope": pair["scope"],
            "jti": pair["jti"]}}


@route("POST", r"auth\.purpose\.example", r"/jwt-api/login")
def purpose_login(req):
    body = req.json or {}
    user = check(body.get("email_or_username"), body.get("password"))
    if user is None:
        return Response(403, {"code": "invalid_credentials", "message": "wrong username or password"})
    return {"token": provider_token(user, "purpose")}


@route("POST", r"auth\.mpp\.example", r"/api/v1/login")
def mpp_login(req):
    user = check(req.form.get("email"), req.form.get("password"))
    if user is None:
        return Response(401, {"message": "wrong email or password"})
    return {"token": provider_token(user, "mpp")}


@route("POST", r"auth\.green4\.example", r"/Umbraco/Api/AuthenticationWebApi/Login")
def green4_login(req):
    user = check(req.query.get("username"), req.query.get("password"))
    return {"JWTToken": provider_token(user, "green4") if user else None}


@route("GET", r"payments\.stream\.example", r"/v1/session/start/?")
def stream_session(req):
    user = check(req.query.get("emailaddress"), req.query.get("password"))
    if user is None:
        return {"AuthenticationToken": "", "CurrentCustomerSession": None, "PageUrl": None}
    session = uuid.uuid4().hex
    return Response(200, {"AuthenticationToken": provider_token(user, "stream"),
                          "CurrentCustomerSession": {"Id": session, "CustomerId": user["id"]},
                          "PageUrl": user.get("streamPageUrl")},
                    {"Set-Cookie": f"StreamSession={session}; Path=/; Secure; HttpOnly"})


# other areas' stubs check a bearer token from this stand-in with state("auth.claims_of", None)(token)
state("auth.claims_of", lambda: claims_of)
