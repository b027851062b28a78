package app.upload

/** Who an internal log entry is for: the app's user, the SDK maintainers, or telemetry. */
enum class Category { USER, MAINTAINER, TELEMETRY }
