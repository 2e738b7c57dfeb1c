// Stand-in for the Bukkit API (not the real one): a skeleton, plain or wither.
package org.bukkit.entity;

public class Skeleton extends Entity
{
	public enum SkeletonType
	{
		NORMAL, WITHER
	}
	
	private final SkeletonType skeletonType;
	
	public Skeleton(final SkeletonType skeletonType)
	{
		super(EntityType.SKELETON);
		this.skeletonType = skeletonType;
	}
	
	public SkeletonType getSkeletonType()
	{
		return skeletonType;
	}
}
