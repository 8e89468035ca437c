package unnamed

// Handed to BaseMapAdapter by the screen that shows its thumbnails.
interface ThumbListener
