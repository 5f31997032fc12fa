/*
 * An AppEvent that carries only a form id.
 */
package app.event

class FormEvent(val formId: String): AppEvent()
