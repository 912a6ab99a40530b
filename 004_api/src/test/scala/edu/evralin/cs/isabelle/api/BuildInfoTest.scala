/*
 * Checks that this package's BuildInfo.toString lists five name: value pairs, with the head commit
 * wrapped in Some.
 */
package edu.evralin.cs.isabelle.api

import org.junit.Assert.assertEquals
import org.junit.Test

class BuildInfoTest {
  @Test
  def toStringReportsEachValueWithTheCommitAsOption(): Unit = {
    // The expected text is split with + only for length; the joined string must match exactly,
    // spaces included.
    assertEquals(
      "version: 0.3.4, scalaVersion: 2.10.6, scalaBinaryVersion: 2.10, organization: info.hupel, " +
        "gitHeadCommit: Some(d0ced504ef8deb447023742cd83bdec4eda4e2a4)",
      BuildInfo.toString)
  }
}
