package unnamed;

/**
 * Names the files of a disk cache.
 */
public interface FileNameGenerator 
{
}
