package I;

/**
 * The arguments handed to a ContentCommitListener with its command.
 */
public class ContentPayload
{
}
