/*
 * Stands in for libmsaoaidsec.so, the native library of the OAID SDK, which SplashActivity loads
 * before it leaves the splash. Built by pom.xml into target/native for the tests; it exports nothing.
 */
