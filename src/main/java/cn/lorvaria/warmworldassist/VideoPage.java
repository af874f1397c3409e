package cn.lorvaria.warmworldassist;

/**
 * The outfit videos: the article list of their typeid.
 */
public class VideoPage extends NewsRaidersPage {
}
