package unnamed;

/**
 * Only named in ConnectionAttempt's "sms" branch, which no URL the program uses can reach.
 */
final class SmsUrlConnection {
}
