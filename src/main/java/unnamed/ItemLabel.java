package unnamed;

import cn.mitabex.dst.Constants;

/**
 * <p>Title:道具区频道标识</p>
 *
 * <p>Description: 道具发布频道的Tab</p>
 *
 */
final public class ItemLabel extends ChatChannel implements Constants {

	/**
	 * 返回Label必须加上的前缀
	 *
	 * @return 返回道具分享区的Label前缀
	 */
	final protected String getPrefix() {

		// The trailing space is part of the prefix, which is five characters in all.
		return "item ";
	}
}
