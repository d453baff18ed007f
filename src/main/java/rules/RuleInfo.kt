package rules

/**
 * A crash-protection rule; its id goes into the report of a crash it caught.
 */
class RuleInfo(@JvmField val ruleId: String)
