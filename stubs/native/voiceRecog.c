/* Stand-in for the native part ("voiceRecog") of the sound-wave library, which no registry serves.
 * The app loads it before sending Wi-Fi settings as sound; the tones themselves are made by the Java
 * stand-in in stubs/voice, so this library holds nothing. Built by the pom into target/native. */
int voice_recog_stand_in;
