package unnamed;

/**
 * Type of the disk caches.
 */
public interface DiskCache 
{
}
