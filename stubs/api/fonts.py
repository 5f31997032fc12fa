"""Theme fonts that content names (a poll's titleFont, say) and FontStoreProvider downloads: the files in
stubs/data/fonts/ are copies of fonts this machine has (DejaVu, from Debian's fonts-dejavu-core), under
the names the content gives them."""
from server import route, data, Response


@route("GET", r"fontsbaseurl", r"/fonts/([\w.-]+)")
def font(req, name):
    body = data("fonts", name)
    return Response(200, body, type="font/ttf") if body is not None else Response(404, {"error": "no such font"})
