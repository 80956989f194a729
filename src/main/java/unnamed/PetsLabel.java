/*
 * A ChatChannel whose command prefix is always the string "pets ".
 */
package unnamed;

import cn.mitabex.dst.CommandPrefix;

public final class PetsLabel
    extends ChatChannel
    implements CommandPrefix
{
    protected final String getPrefix()
    {
        return "pets ";
    }
}
