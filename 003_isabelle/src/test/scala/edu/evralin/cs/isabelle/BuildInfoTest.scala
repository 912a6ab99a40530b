/*
 * Checks that BuildInfo.toString gives exact comma-separated name: value pairs, with the head
 * commit wrapped in Some.
 */
package edu.evralin.cs.isabelle

import org.junit.Assert.assertEquals
import org.junit.Test

class BuildInfoTest {
  @Test
  def toStringReportsEachValueWithTheCommitAsOption(): Unit = {
    assertEquals(
      "version: 0.1.2, scalaVersion: 2.12.0-M2, gitHeadCommit: Some(eef2a8397288c2e1498f1a842c673b83bf101bab)",
      BuildInfo.toString)
  }
}
