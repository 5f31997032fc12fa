package app.event

/** Posted by the fixture list's Live button. */
class FixtureListEvents private constructor() : AppEvent() {
    companion object {
        val shown = FixtureListEvents()
    }
}
