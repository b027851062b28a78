package config

/** The default settings an initializer starts from (none are set). */
class Config2
