/*
 * Holds fixed build metadata as constants on a singleton object, with toString joining all five
 * values into one labeled line.
 */
package edu.evralin.cs.isabelle.api
case object BuildInfo extends Product with Serializable {
val version="0.3.4"
val scalaVersion="2.10.6"
val scalaBinaryVersion="2.10"
val organization="info.hupel"
val gitHeadCommit: Option[String]=Some("d0ced504ef8deb447023742cd83bdec4eda4e2a4")
/**
 * The %s placeholder prints gitHeadCommit through Option's own toString, so the commit shows
 * wrapped as Some(...) rather than as the bare hash.
 */
override val toString = "version: %s, scalaVersion: %s, scalaBinaryVersion: %s, organization: %s, gitHeadCommit: %s" format (version, scalaVersion, scalaBinaryVersion, organization, gitHeadCommit)
}
