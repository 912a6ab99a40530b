package edu.evralin.cs.isabelle

/**
 * Provides build information.
 */
case object BuildInfo {
  /** Current version (MAJOR.MINOR.PATCH). */
  val version = "0.1.2"
  /** Version of Scala used for building. */
  val scalaVersion = "2.12.0-M2"
  /** Git head commit hash. */
  val gitHeadCommit: Option[String] = Some("eef2a8397288c2e1498f1a842c673b83bf101bab");

  /**
   * Built once at initialization; gitHeadCommit is formatted as Some(...) or None, not the bare
   * hash.
   */
  override val toString: String = {
    "version: %s, scalaVersion: %s, gitHeadCommit: %s".format(
      version, scalaVersion, gitHeadCommit)
  }
}
