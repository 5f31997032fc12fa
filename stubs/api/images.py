"""Pictures that content names: the image CDN's files (the host app/imageloader/ResizeInterceptor rewrites;
its format and width query is not acted on) and the video feeds' thumbnails, CloudMatrix's at any width and
StreamPlay's. The files in stubs/data/images/ are small plain PNGs, one solid colour each, named by file
name or entry id; a name not held answers 404."""
from server import route, data, Response


def image(name):
    body = data("images", name + ".png")
    return Response(200, body, type="image/png") if body is not None else Response(404, {"error": "no such image"})


@route("GET", r"media-cdn\.company\.example", r"/([\w-]+)\.png")
def cdn(req, name):
    return image(name)


@route("GET", r"cloudmatrix\.example", r"/thumbnail/entry_id/([\w-]+)(?:/width/\d+)?")
def cloudmatrix_thumbnail(req, entry_id):
    return image(entry_id)


@route("GET", r"api\.streamplay\.example", r"/thumbnail/([\w-]+)")
def streamplay_thumbnail(req, entry_id):
    return image(entry_id)
