package handlers;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads body shapes from a JSON file: "rigidBodies", each with a "name", an "origin" {x, y},
 * "polygons" (arrays of {x, y}) and "circles" ({cx, cy, r}), in units of the picture's width.
 */
public class BodyEditorLoader {
	private JsonValue root;

	public BodyEditorLoader(FileHandle file) {
		root = new JsonReader().parse(file);
	}

	/**
	 * One fixture per polygon and per circle of the named body, each made through fd, so its
	 * density, friction and restitution apply.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		// An unknown name gives null here, so the loop below throws a NullPointerException.
		JsonValue rb = getRigidBody(name);
		for (JsonValue polygon : rb.get("polygons")) {
			Vector2[] vertices = new Vector2[polygon.size];
			for (int i = 0; i < polygon.size; i++) {
				JsonValue v = polygon.get(i);
				// Coordinates are in picture widths; at scale 0.6 the vertex (1, 0) becomes (0.6,
				// 0).
				vertices[i] = new Vector2(v.getFloat("x") * scale, v.getFloat("y") * scale);
			}
			PolygonShape shape = new PolygonShape();
			shape.set(vertices);
			fd.shape = shape;
			// Box2D copies the shape into the fixture, so the shape can be disposed right after.
			body.createFixture(fd);
			shape.dispose();
		}
		for (JsonValue circle : rb.get("circles")) {
			CircleShape shape = new CircleShape();
			// Centre and radius scale alike: cx 0.5, cy 0.5 and r 0.25 at scale 0.6 give (0.3,
			// 0.3) and 0.15.
			shape.setPosition(new Vector2(circle.getFloat("cx") * scale, circle.getFloat("cy") * scale));
			shape.setRadius(circle.getFloat("r") * scale);
			// fd keeps pointing at the last, disposed shape once this returns.
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
	}

	public Vector2 getOrigin(String name, float scale) {
		JsonValue origin = getRigidBody(name).get("origin");
		return new Vector2(origin.getFloat("x") * scale, origin.getFloat("y") * scale);
	}

	private JsonValue getRigidBody(String name) {
		// With duplicate names the first body in the file wins.
		for (JsonValue rb : root.get("rigidBodies")) {
			if (rb.getString("name").equals(name))
				return rb;
		}
		return null;
	}
}
