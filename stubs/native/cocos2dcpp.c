/* Stand-in for the Cocos2d-x engine's native library libcocos2dcpp: only lets System.loadLibrary succeed. */
int cocos2dcpp_stub_version(void) { return 1; }
