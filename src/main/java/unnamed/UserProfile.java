/*
 * Mutable user record whose only behaviour is a one-line debug description from toString. userId
 * and loginName start null, and signature starts with a non-empty default.
 */
package unnamed;

public final class UserProfile {
	public String userId = null;

	public String loginName = null;

	public String userName = "";

	public String province = "";

	public String city = "";

	public String profilePictureUrl;

	public String signature = "开心";

	/**
	 * 用户登录的游戏名称
	 */
	private String gameName = "";

	/**
	 * 用户的积分
	 */
	public int score;

	/**
	 * 用户的等级
	 */
	public int rank;

	/**
	 * 用户在游戏中的战绩
	 */
	public String gameFeint = "";

	/**
	 * The achieve and online entries are always 0 and false, and profilePictureUrl prints as
	 * "null" when it is unset.
	 */
	public final String toString() {
		return new StringBuffer("User name ").append(userName)
				.append(" ").append("province ").append(province)
				.append("  ").append("city ").append(city)
				.append(" ").append("profilePictureUrl  ")
				.append(profilePictureUrl)
				.append(" ").append("sig ").append(signature).append(" ")
				.append("gameName ").append(gameName).append(" ")
				.append("achieve ").append(0).append(" ")
				.append("score ").append(score).append(" ")
				.append("rank ").append(rank).append(" ")
				.append("online ").append(false).append("  ")
				.append("gameFeint ").append(gameFeint).toString();
	}

}
