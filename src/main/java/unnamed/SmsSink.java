package unnamed;

/**
 * Only named in ServerLoginTask's "sms" branch, which no URL the program uses can reach.
 */
final class SmsSink {
}
