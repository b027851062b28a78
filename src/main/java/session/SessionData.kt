package session

/** What BackendApi.startSession sends; no caller in the tree builds one, so it names no fields yet. */
class SessionData
